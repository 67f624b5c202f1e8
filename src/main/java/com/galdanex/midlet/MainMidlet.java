/*
 * Runs the game as a MIDlet: the constructor stores the single instance, builds a GameCanvas that
 * starts on SplashScreen, starts its thread and shows it. Platform pause and start calls go to the
 * canvas's hide and show notifications, and launchUrl uses the stored instance to pass a URL to
 * the platform and then exit.
 */
package com.galdanex.midlet;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;
import unnamed.SplashScreen;

/**
 * 游戏主类。
 * 负责创建游戏画布，游戏的启动、暂停与销毁操作。
 */
public class MainMidlet extends MIDlet {
	/**
	 * 主类对象实例（单例），
	 * 供外部使用。
	 */
	private static MainMidlet instance = null;
	
	/**
	 * 设备显示器对象，
	 * 用于在屏幕上显示对象。
	 */
	private Display display;
	
	/**
	 * 游戏画布，在构造函数中创建。
	 */
	private GameCanvas gameCanvas;
	
	/**
	 * 主类构造函数。
	 * 创建游戏画布。
	 */
	public MainMidlet(){
		//保存主类对象实例
		instance = this;
		// 创建设备显示对象
		display = Display.getDisplay(this);
		// 创建游戏画布，并传入第一个游戏屏幕
		gameCanvas = new GameCanvas(new SplashScreen());
		// 开启游戏画布，线程开始运行
	    gameCanvas.start();
	    // 在屏幕上显示游戏画布
	    display.setCurrent(gameCanvas);
	}
	
	/**
	 * 启动游戏。
	 * 判断游戏若中断过，则恢复。
	 * 注意：此方法由手机本地系统调用。
	 */
	public void startApp(){
		// Lifecycle calls do nothing unless the canvas is the current displayable, so nothing is
		// resumed while another displayable is shown.
		if(!(display.getCurrent() instanceof GameCanvas) || gameCanvas==null){
			return;
		}
		if(GameCanvas.isPaused()){	
		    gameCanvas.showNotify();
		}		
	}
	
	 /**
     * 暂停游戏。
     * 判断游戏若运行过，则中断。
     * 注意：此方法由手机本地系统调用。
     */
    public void pauseApp(){
    	if(!(display.getCurrent() instanceof GameCanvas) || gameCanvas==null){
			return;
		} 	
	    gameCanvas.hideNotify();
    }
	
    /**
     * 销毁游戏。
     * 注意：此方法由手机本地系统调用。
     */
	public void destroyApp(boolean unconditional){
	}
	
	
	
	/**
	 * 请求平台打开指定地址，之后退出程序。
	 */
	
	public static void launchUrl(final String urlStr) {
		try {
			if (urlStr != null) {
				instance.platformRequest(urlStr);
			}
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		} finally {
			// This runs in finally, so the MIDlet exits even when the URL is null or the request
			// fails; the constructor must already have set instance.
			instance.notifyDestroyed();
		}
	}
}
