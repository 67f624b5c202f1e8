/*
 * Shows a pause screen that waits for the left soft key (-6), then resumes the stored sound and
 * hands the canvas back to the screen that was active before the interruption.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 游戏恢复屏幕。
 * 用于在游戏被中断后，进行恢复游戏操作。
 */
public final class RestoreScreen extends GameScreen {
	
	/**
	 * 处理用户键盘输入事件。
	 * 
	 * @param key 键盘按键标识。
	 */
	protected final void handleKey(final int key){
		switch (key) {
		// 左软键
		case -6:
			//结束当前屏幕
			finished = true;
			// currentSound still names the interrupted track, so play takes its same-path branch
			// and restarts the existing player from the start instead of applying this loop count.
			if(SoundManager.enabled){
				// 循环播放中断前的声音
				SoundManager.play(SoundManager.currentSound,-1);
			}
			// 为游戏画布指定下一个屏幕
			GameCanvas.setScreen(GameCanvas.getLastScreen());
			break;
		default:
			break;
		}	
	}
	
	/**
	 * 判断和处理游戏状态。
	 */
	protected final void update(){
		
	}
	
	/**
	 * 游戏场景渲染。
	 * 
	 * @param g 图形上下文对象。
	 */
	protected final void paint(final Graphics g){
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
	    g.setColor(0xffffff);
	    g.drawString("按左键恢复游戏", 120, 160, Graphics.BASELINE | Graphics.HCENTER);
	    g.drawString("恢复",0,320,Graphics.BOTTOM|Graphics.LEFT);
	}
	
	/**
	 * 初始化游戏场景。
	 * 注意此方法将由画布线程自动调用。
	 */
	protected final void init(){
		//游戏还原后，需要清除停止状态，
		//使游戏能够继续运行。
		stopped = false;
	}
	
	protected final void release(){
	}
}
