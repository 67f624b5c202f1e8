/*
 * Runs a full-screen canvas whose own thread drives the active GameScreen about every 100 ms: each
 * tick hands over one buffered key, calls update, then repaints and waits for the paint to finish.
 * Key callbacks only store the code in static fields that the loop reads. paint clears the screen
 * before delegating to the screen. Screens change through setScreen. Hiding the canvas pauses the
 * loop and shows a RestoreScreen, and quit ends the loop, after which MainMidlet.launchUrl gets
 * the stored URL.
 */
package unnamed;

import com.galdanex.midlet.MainMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable {
	private static GameCanvas instance = null;
	private static GameScreen currentScreen = null;
	private static GameScreen lastScreen = null;
	private static int frameCount = 0;
	private static String exitUrl = null;
	private static boolean finished;
	private static boolean paused = false;
	private static boolean unusedFlag = false;
	private static boolean repaintEnabled = true;

	/**
	 * -999 marks that no key is waiting.
	 */
	private static int pendingKey = -999;
	private static boolean keyRepeating = false;

	private static boolean dragging = false;

	public GameCanvas(GameScreen screen) {
		setFullScreenMode(true);
		instance = this;

		currentScreen = screen;
		setScreen(screen);
	}

	public final void start() {
		new Thread(this).start();
	}

	public final void run() {
		while (!finished) {
			if (paused || currentScreen == null) {
				if (Thread.currentThread().isAlive()) {
					try {
						Thread.sleep(100L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else {
				long startTime = System.currentTimeMillis();
				// A repeated key stays pending, so handleKey gets it on every tick until
				// keyReleased clears it.
				if (pendingKey != -999) {
					currentScreen.handleKey(pendingKey);
					if (!keyRepeating) {
						pendingKey = -999;
					}
				}
				currentScreen.update();
				if (repaintEnabled) {
					instance.repaint();
					instance.serviceRepaints();
				}
				frameCount++;

				// Keeps ticks near 100 ms: 30 ms of work is followed by a 70 ms sleep, and work
				// over 100 ms still sleeps 1 ms.
				long elapsed = System.currentTimeMillis() - startTime;
				long sleepTime = elapsed < 100L ? 100L - elapsed : 1L;
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		MainMidlet.launchUrl(exitUrl);
	}

	protected final void paint(Graphics graphics) {
		graphics.setFont(Layout.font);
		BackgroundRenderer.clearScreen(graphics, 0);
		currentScreen.paint(graphics);
	}

	protected final void keyPressed(int keyCode) {
		pendingKey = keyCode;
	}

	protected final void keyRepeated(int keyCode) {
		keyRepeating = true;
		pendingKey = keyCode;
	}

	protected final void keyReleased(int keyCode) {
		if (keyRepeating) {
			keyRepeating = false;
			pendingKey = -999;
		}
	}

	protected final void pointerPressed(int x, int y) {
	}

	protected final void pointerDragged(int x, int y) {
		dragging = true;
	}

	protected final void pointerReleased(int x, int y) {
		if (dragging) {
			dragging = false;
		}
	}

	public final void hideNotify() {
		if (SoundManager.enabled) {
			SoundManager.stop();
		}

		paused = true;
		setScreen(new RestoreScreen());
	}

	public final void showNotify() {
		paused = false;
	}

	/**
	 * The outgoing screen is released only if its finished flag is set. RestoreScreen is never
	 * stored in lastScreen, so after hideNotify getLastScreen still returns the screen that was
	 * showing. init runs only for a screen that is stopped.
	 */
	public static void setScreen(GameScreen screen) {
		if (currentScreen != null && currentScreen.finished) {
			currentScreen.release();
			currentScreen = null;
			System.gc();
		}

		if (!(screen instanceof RestoreScreen)) {
			lastScreen = screen;
		}

		currentScreen = screen;
		if (screen.stopped) {
			screen.init();
		}
	}

	/**
	 * The loop sees finished on its next pass, up to about one tick later.
	 */
	public static void quit(String url) {
		exitUrl = url;
		finished = true;
	}

	public static GameScreen getLastScreen() {
		return lastScreen;
	}

	public static boolean isPaused() {
		return paused;
	}

	public static boolean isDemo() {
		return false;
	}
}
