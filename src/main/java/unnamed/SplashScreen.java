/*
 * Runs the opening sequence as a state machine timed by frameCount, which only paint increases.
 * State 0 shows the thumbnail for a few frames and state 1 asks whether to enable sound. State 2
 * plays an icon animation timed from the frame of the key press, then releases the sound and
 * switches the canvas to MainMenuScreen. init loads the images that update and paint use, and
 * release clears them.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏启动屏幕。
 * 用于显示进入游戏时的缩略图标、声音选项和开场动画，
 * 之后跳转到主界面。
 */
public final class SplashScreen extends GameScreen {
	
	// 游戏缩略图标
	private Image thumbnail = null;
	
	// 游戏背景图片
	private Image background = null;
	
	// 左侧图片
	private Image leftIcon = null;
	
	// 中央图片
	private Image centerIcon = null;
	
	// 右侧图片
	private Image rightIcon = null;
	
	// 其它所需图标
	private Image[] icons = null;
	
	// 进入动画状态时的帧计数
	private int startTime;

	// 初始化游戏资源标识
	private boolean loaded;

	// 是否有启动背景标识
	private boolean hasBackground;
	
	/**
	 * 处理用户键盘输入事件。
	 * 
	 * @param key 键盘按键标识
	 */
	protected final void handleKey(final int key) {
		if (stopped) {
			return;
		}
		// Keys are read only while hasBackground is set and the screen is in state 1; both soft
		// keys record startTime so that the animation counts from this frame.
		if (hasBackground) {
			switch (state) {
			case 1:
				switch (key) {
				// 为OPEN键（左软键）
				case -6:
					// 打开声音
					SoundManager.enabled = true;
					// 播放声音
					SoundManager.play("/logo/sound.mp3", 1);
					// 进入下一个状态逻辑处理
					startTime = frameCount;
					setState(2);
					break;
				// 为CLOSE键（右软键）
				case -7:
					// 关闭声音
					SoundManager.enabled = false;
					startTime = frameCount;
					// 进入下一个状态逻辑处理
					setState(2);
					break;
				default:
					break;
				}
				break;	
			default:
				break;
			}
			
		}
	}
	
	/**
	 * 判断和处理游戏状态。
	 */
	protected final void update() {
		if (stopped) {
			return;
		}
		switch (state) {
		// 其它状态
		case 0:
			// frameCount rises once per painted frame, so the prompt appears on the first update
			// after the sixth paint.
			if (frameCount > 5) {
				// 进入下一个状态逻辑处理
				setState(1);
			}
			break;
		case 2:
			// Time in this state is counted in painted frames, because frameCount goes up once
			// in each paint call.
			int lastTime = frameCount - startTime;
			boolean end = false;
			if (hasBackground) {
				// 前5帧显示初始图标，之后滚动图标（20至29帧隔帧滚动），30至39帧显示最终图标
				if(lastTime<5){
					leftIcon = icons[0];
					centerIcon = icons[1];
					rightIcon = icons[2];
				} else if (lastTime >= 20 && (lastTime >= 30 || lastTime % 2 != 1)) {
					if (lastTime > 29 && lastTime < 40) {
						leftIcon = icons[6];
						centerIcon = icons[0];
						rightIcon = icons[7];
					}
				} else {
					int remain = lastTime % 3;
					switch (remain) {
					case 0:
						leftIcon = icons[4];
						centerIcon = icons[5];
						rightIcon = icons[3];
						break;
					case 1:
						leftIcon = icons[3];
						centerIcon = icons[4];
						rightIcon = icons[5];
						break;
					case 2:
						leftIcon = icons[5];
						centerIcon = icons[3];
						rightIcon = icons[4];
						break;
					default:
						break;
					}
				}
				if (lastTime > 39) {
					end = true;
				}
			}
			else {
				// Without a background the animation is three icons of ten frames each, so it ends
				// after frame 29.
				if (lastTime > 29) {
					end = true;
				}
			}
			// 若开场动画已经播放完
			if (end) {
				// 释放所有资源
				SoundManager.release();
				// 结束当前屏幕
				finished = true;
				// 进入游戏主界面
				GameCanvas.setScreen(new MainMenuScreen());
			}
			break;
		default:
			break;
		}	
	}
	
	/**
	 * 游戏场景渲染。
	 * 
	 * @param g 图形上下文对象
	 */
	protected final void paint(final Graphics g) {
		// Returning before frameCount++ means no frames are counted while the screen is stopped,
		// so the timeline pauses.
		if (stopped) {
			return;
		}		
		BackgroundRenderer.clearScreen(g,0x000000);
		if(state!=2){
			g.drawImage(thumbnail, 120, 160, Graphics.VCENTER | Graphics.HCENTER);
		}	
		switch (state) {
		case 1:
			if (hasBackground) {
				g.setColor(0xFFFFFF);
				g.drawString("是否开启音效?", 120, 320 - Layout.lineHeight*3,
						Graphics.HCENTER | Graphics.TOP);
				g.drawString("是", 2, 318,
						Graphics.LEFT | Graphics.BOTTOM);
				g.drawString("否", 238, 318,
						Graphics.RIGHT | Graphics.BOTTOM);
			}
			break;
		case 2:
			if (hasBackground) {
				g.drawImage(background, 120, 160, Graphics.VCENTER | Graphics.HCENTER);
				g.drawImage(leftIcon, 93, 160, Graphics.VCENTER | Graphics.RIGHT);
				g.drawImage(centerIcon, 119, 160, Graphics.VCENTER | Graphics.HCENTER);
				g.drawImage(rightIcon, 146, 160, Graphics.VCENTER | Graphics.LEFT);
			} else {
				int spendTime = frameCount - startTime;
				// Whole tens of elapsed frames choose the icon: 17 frames gives (17 - 7) / 10 = 1,
				// and from 30 frames on nothing is drawn.
				int currentIcon = (spendTime - spendTime % 10) / 10;
				if (currentIcon < 3) {
					g.drawImage(icons[currentIcon], 120, 160, Graphics.VCENTER | Graphics.HCENTER);
				}
			}
			break;
		default:
			break;
		}
		// 状态计数
		frameCount++;
	}
	
	/**
	 * 初始化游戏场景。
	 * 注意此方法将由画布线程自动调用。
	 */
	protected final void init() {
		// 初始化，默认没有
		loaded = false;
		hasBackground = false;
		// hasBackground ends up true, so init loads the background and all eight icons that the
		// timed animation uses.
		hasBackground = true;
		try {
			// 加载游戏缩略图标
			thumbnail = Image.createImage("/logo/gameThumbnail.png");
			if (hasBackground) {
				int count = 8;
				// 加载背景图片
				background = Image.createImage("/logo/lhj_bg.png");
				// 创建动画图片数组
				icons = new Image[count];
				for (int i = 0; i < count; i++) {
					Image icon = Image.createImage("/logo/lhj_icon" + i + ".png");
					icons[i] = icon;
				}
			} else {
				int count = 3;
				// 创建动画图片数组
				icons = new Image[count];
				for (int i = 0; i < count; i++) {
					// 创建动画图片对象
					Image icon = Image.createImage("/logo/lhj_icon" + i + ".png");
					// 添加到图片数组中
					icons[i] = icon;
				}
			}
		} catch (IOException e) {
			// A failed load is only printed, which leaves that image and any images after it null.
			e.printStackTrace();
		}		
		// 清除停止状态
		stopped = false;
	}
	
	/**
	 * 销毁游戏场景。
	 */
	protected final void release() {
		// 清空下载过的图片对象
		thumbnail = null;
		background = null;
		leftIcon = null;
		centerIcon = null;
		rightIcon = null;
		icons = null;
	}
}
