package unnamed;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Starts MainMidlet as MicroEmulator does headless, once a JVM (each test class has its own), and
 * drives it with the phone's key codes. Every wait polls with a bound.
 */
public abstract class GameDriver {
	/**
	 * Static and set once per JVM, so later test methods in a class reuse the running game.
	 */
	protected static MIDlet midlet;

	/** The address the MIDlet asked the phone to open, null while none. */
	protected static volatile String requestedUrl;

	@BeforeClass
	public static void startGame() {
		if (midlet != null) {
			return;
		}
		// Registered before the emulator starts so that no message is missed. An opened address
		// arrives as text containing "URL: ".
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				int at = text.indexOf("URL: ");
				if (at > -1) {
					// Adding 5 skips the five characters of "URL: ".
					requestedUrl = text.substring(at + 5);
				}
			}
		});
		// The "memory" record store means every JVM starts with empty stored scores.
		Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "com.galdanex.midlet.MainMidlet" });
		midlet = MIDletBridge.getCurrentMIDlet();
	}

	protected static GameCanvas canvas() {
		// Polls at most 100 times at 100 ms each, about 10 s.
		for (int i = 0; i < 100; i++) {
			Object current = Display.getDisplay(midlet).getCurrent();
			if (current instanceof GameCanvas) {
				return (GameCanvas) current;
			}
			frame();
		}
		throw new AssertionError("the game canvas is not shown");
	}

	/** Reads a field of an object, or a static one when owner is a class. */
	protected static Object field(Object owner, String name) {
		// A Class owner means a static field, which is read with a null receiver.
		Class type = owner instanceof Class ? (Class) owner : owner.getClass();
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner instanceof Class ? null : owner);
		} catch (Exception e) {
			// A reflection failure, such as a renamed field, fails the test with the cause's text.
			throw new AssertionError(e.toString());
		}
	}

	protected static int number(Object owner, String name) {
		// The field must hold an int; any other type fails the cast.
		return ((Integer) field(owner, name)).intValue();
	}

	protected static GameScreen screen() {
		return (GameScreen) field(GameCanvas.class, "currentScreen");
	}

	protected static void frame() {
		try {
			// One poll step is 100 ms of wall time, not one game frame.
			Thread.sleep(100L);
		} catch (InterruptedException e) {
			throw new AssertionError(e.toString());
		}
	}

	/** Presses a key and returns once the loop has handled it and finished that frame. */
	protected static void press(int key) {
		canvas().keyPressed(key);
		// -999 is the value pendingKey holds once the loop has taken the key. The wait is bounded
		// at 50 polls, about 5 s.
		for (int i = 0; i < 50 && number(GameCanvas.class, "pendingKey") != -999; i++) {
			frame();
		}
		Assert.assertEquals("key " + key + " was not handled", -999, number(GameCanvas.class, "pendingKey"));
		// Lets the handling frame finish so that later reads see its state.
		waitFrames(1);
	}

	protected static void waitFrames(int count) {
		int until = number(GameCanvas.class, "frameCount") + count;
		// The bound grows with count, so 5 frames allow 70 polls. When the bound runs out this
		// returns without failing.
		for (int i = 0; i < 10 * count + 20 && number(GameCanvas.class, "frameCount") < until; i++) {
			frame();
		}
	}

	/** Waits until a screen of this class is current and initialised. */
	protected static GameScreen waitFor(Class screenClass) {
		for (int i = 0; i < 150; i++) {
			GameScreen screen = screen();
			// A screen of the right class that is still stopped does not count.
			if (screenClass.isInstance(screen) && !screen.stopped) {
				return screen;
			}
			frame();
		}
		throw new AssertionError(screenClass.getName() + " is not shown but " + screen());
	}

	/** Waits until the current screen draws this text. */
	protected static void waitFor(String text) {
		for (int i = 0; i < 150 && shown().indexOf(text) < 0; i++) {
			frame();
		}
		Assert.assertTrue(text + " is not shown in:\n" + shown(), shown().indexOf(text) > -1);
	}

	/** Passes the sound question with sound off, once, and waits for the main menu. */
	protected static void toMenu() {
		// Only the first call in a JVM meets the splash. The right soft key answers the sound
		// question with sound off.
		if (GameCanvas.getLastScreen() instanceof SplashScreen) {
			waitFor("是否开启音效?");
			press(-7);
		}
		waitFor(MainMenuScreen.class);
	}

	/** The carousel position of the main menu. */
	protected static int cursor() {
		return ((int[]) field(screen(), "cursors"))[0];
	}

	/** Walks the carousel right to this entry. */
	protected static void select(int entry) {
		// With seven wrapping entries, at most 7 right presses reach any entry.
		for (int i = 0; i < 7 && cursor() != entry; i++) {
			press(-4);
		}
		Assert.assertEquals(entry, cursor());
	}

	/** From the main menu through the actor choice into the quiz; up is pressed ups times. */
	protected static QuizScreen startQuiz(int ups) {
		select(0);
		press(-5);
		waitFor(ActorSelectScreen.class);
		for (int i = 0; i < ups; i++) {
			press(-1);
		}
		press(-6);
		// The first left soft key opens the rule page and the second starts the quiz.
		press(-6);
		QuizScreen quiz = (QuizScreen) waitFor(QuizScreen.class);
		// State 1 is the state that playRound keeps answering in.
		waitForState(quiz, 1);
		return quiz;
	}

	protected static void waitForState(GameScreen screen, int state) {
		for (int i = 0; i < 50 && screen.state != state; i++) {
			frame();
		}
		Assert.assertEquals(state, screen.state);
	}

	/** Moves the choice to the right option, or to a wrong one, and confirms it. */
	protected static void answer(QuizScreen quiz, boolean right) {
		int correct = ((SettingsEntry) field(quiz, "currentQuestion")).correctIndex;
		// A wrong answer picks the next option, wrapping, so correct 3 gives 0.
		int target = right ? correct : (correct + 1) % 4;
		for (int i = 0; i < 8 && number(quiz, "choiceIndex") != target; i++) {
			// Moves down or up without wrapping. 8 presses cover any move among four options.
			press(number(quiz, "choiceIndex") < target ? -2 : -1);
		}
		press(-5);
	}

	/** Answers every question left in the round, the first wrongs of them wrong. */
	protected static ResultScreen playRound(QuizScreen quiz, int wrongs) {
		// The left soft key moves to the next question. The loop ends once the quiz leaves state
		// 1.
		for (int i = 0; quiz.state == 1; i++) {
			answer(quiz, i >= wrongs);
			press(-6);
		}
		return (ResultScreen) waitFor(ResultScreen.class);
	}

	/** Fire turns sound on with this music, and fire again turns it off. */
	protected static void assertFireSwitchesMusic(String music) {
		press(-5);
		Assert.assertTrue(SoundManager.enabled);
		Assert.assertEquals(music, SoundManager.currentSound);
		press(-5);
		Assert.assertFalse(SoundManager.enabled);
	}

	/** Waits until the game has ended and the emulator is back at its launcher. */
	protected static void waitForEnd() {
		for (int i = 0; i < 50 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
			frame();
		}
		Assert.assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	/** Waits for the address that the MIDlet asked the phone to open. */
	protected static String requestedAddress() {
		for (int i = 0; i < 50 && requestedUrl == null; i++) {
			frame();
		}
		// Returns "null" when no address was requested, so assertion messages print it instead of
		// throwing.
		return String.valueOf(requestedUrl);
	}

	/** The text that the current screen draws, a line each string. */
	protected static String shown() {
		return painted().text.toString();
	}

	/** Whether the current screen draws this image. */
	protected static boolean shows(Object image) {
		return image != null && painted().images.contains(image);
	}

	private static Recorder painted() {
		Recorder recorder = new Recorder();
		// Paints the current screen anew on each call, into the recorder rather than the canvas.
		screen().paint(recorder);
		return recorder;
	}

	/** Graphics that keeps what is drawn instead of drawing it. */
	protected static final class Recorder extends Graphics {
		final StringBuffer text = new StringBuffer();
		final Vector images = new Vector();
		/**
		 * Holds at most 64 drawString calls per recorder; one more overflows the array.
		 */
		final int[] ys = new int[64];
		int count;

		public void drawString(String string, int x, int y, int anchor) {
			text.append(string).append('\n');
			ys[count++] = y;
		}

		public void drawImage(Image image, int x, int y, int anchor) {
			images.addElement(image);
		}

		/**
		 * The remaining drawing calls are dropped. Only strings, their y and images are kept.
		 */
		public void setColor(int rgb) {
		}

		public void setClip(int x, int y, int width, int height) {
		}

		public void fillRect(int x, int y, int width, int height) {
		}

		public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		}
	}
}
