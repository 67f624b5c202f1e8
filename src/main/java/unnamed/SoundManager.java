/*
 * Keeps at most one static Player. play reuses it when asked for the same path; otherwise it
 * releases the player and builds a new one from a classpath resource, with the content type taken
 * from the file extension. stop halts the player but keeps it and currentSound, while release
 * closes it and clears currentSound so that the next play builds a new player.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * 声音管理器。
 * 主要用于播放游戏音频，以及其它声音的控制。
 */
public final class SoundManager {
	
	/**
	 * 私有的默认构造函数，
	 * 不允许创建本类对象。
	 */
	private SoundManager(){
	}
	
	/**
	 * 控制是否允许播放声音，
	 * 默认不允许。
	 */
	public static boolean enabled = false;
	
	/**
	 * 保存游戏音量大小，
	 * 范围限定为：0至10。
	 */
	private static int volume = 5;	
	
	/**
	 * 媒体播放器对象。
	 */
	private static Player player = null;
	
	/**
	 * 声音音量控制对象。
	 */
	private static VolumeControl volumeControl = null;
	
	/**
	 * 当前播放的音频文件路径。
	 */
	public static String currentSound = "";
	
	/**
	 * 播放特定声音。
	 * 
	 * @param url 声音文件的路径
	 * @param loopCount 声音的播放次数，值为－1时循环播放
	 */
	public static void play(String url, int loopCount) {
		if (!enabled) {
			return;
		}
		// 若当前播放声音文件与传入的一致，直接播放
		if (url.equals(currentSound)) {
			try {
				// A stopped player goes back to the PREFETCHED state, and a negative media time is
				// clipped to zero, so the track starts again from the beginning with the loop
				// count it was created with.
				if (player != null) {
					// 若播放器处于已停止（预取）状态，重置播放进度
					if (player.getState() == Player.PREFETCHED) {
						player.setMediaTime(-1);
					}
					// 直接开启声音播放
					player.start();
				}
				return;
			} catch (MediaException e) {
				e.printStackTrace();
				return;
			}					
		}		
		// 释放当前声音播放对象
		release();
		// 定义一个音频类型，默认为midi类型
		String type = "audio/midi";
		// 通过后缀名判断声音文件的类型
		if (url.indexOf(".wav") > -1) {
			type = "audio/x-wav";
		}
		// The wav check stands alone, while mp3 and amr form one chain; any other path stays MIDI,
		// and for example "/logo/sound.mp3" becomes audio/mpeg.
		if (url.indexOf(".mp3") > -1) {
			type = "audio/mpeg";
		} else if (url.indexOf(".amr") > -1) {
			type = "audio/amr"; 
		}
		try {
			// 创建一个新的声音播放对象
			player = Manager.createPlayer(
					"".getClass().getResourceAsStream(url),
					type);
			// 为准备播放预制
			player.realize();
			player.prefetch();			
			volumeControl = (VolumeControl) player.getControl("VolumeControl");			
			// 调整音量范围，为可调范围
			if (enabled) {
				if (volume >= 0 && volume <= 10) {
					if (volumeControl != null) {
						// Maps the 0 to 10 volume onto the 0 to 100 VolumeControl level, so the
						// default of 5 gives 50.
						volumeControl.setLevel(volume * 10);
					}
				}
			} 			
			// 设置声音播放次数
			player.setLoopCount(loopCount);
			// 开始播放
			player.start();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (MediaException e) {
			e.printStackTrace();
		}
		currentSound = url;
	}
	
	/**
	 * 停止当前播放的声音。
	 */
	public static void stop(){
		if(player==null){
			return;
		}
		try {
			//停止播放
			player.stop();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 释放声音播放实例对象，
	 * 并清空当前声音文件记录。
	 */ 
	public static void release(){
		//清空音量控制对象
		volumeControl = null;
		if(player==null){
			return;
		}
		// If stop throws, the player is neither closed nor cleared, and currentSound keeps its
		// value.
		try {
			// 停止播放
			player.stop();
			// 关闭声音播放对象
			player.close();
			// 清空声音播放对象
			player = null;
			// 清空已播放声音记录
			currentSound = "";
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}
}
