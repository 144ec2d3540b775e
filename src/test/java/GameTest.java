/*
 * Starts the emulator's headless launcher on its own thread, waits until ww_Main.game is shown,
 * and then drives that one canvas by calling keyPressed and commandAction directly and polling its
 * fields. Each test assumes the state the test before it left, so the name order matters. waitFor
 * polls up to 200 times every 25 ms, about five seconds, before it fails.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// Runs the MIDlet in-process the way MicroEmulator's headless launcher starts it. The tests run in
// name order on the one running game; exit comes last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

	static GameCanvas game;

	@BeforeClass
	public static void start() throws Exception {
		System.setProperty("java.awt.headless", "true");
		new Thread() {
			public void run() {
				org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "ww_Main"});
			}
		}.start();
		waitFor(() -> ww_Main.game != null && ww_Main.game.isShown());
		game = ww_Main.game;
	}

	static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(25);
		// Checking once more after the loop makes a condition that is still false after the last
		// try fail the test.
		assertTrue(condition.getAsBoolean());
	}

	static boolean playing() {
		// Sounds are judged by the player's STARTED state.
		return game.midiPlayer.player.getState() == Player.STARTED;
	}

	@Test
	public void test1SplashSettles() throws Exception {
		assertTrue(playing());	// the title tune
		// The splash is expected to stop two pixels short of the screen height, and the sleep then
		// checks that it stays there.
		waitFor(() -> game.y == game.screenHeight - 2);
		Thread.sleep(200);
		assertEquals(game.screenHeight - 2, game.y);
		assertEquals(9, game.menuState);
		assertEquals(1, game.paused);
	}

	static boolean pauseShown() throws Exception {
		// Reflection reads the Displayable's command list to see whether the pause command is
		// attached.
		java.lang.reflect.Method commands = javax.microedition.lcdui.Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		return ((java.util.Vector) commands.invoke(game)).contains(game.midlet.pauseCommand);
	}

	@Test
	public void test2Menu() throws Exception {
		// Waits for the title tune to end, because test7 shows that a sound is dropped while
		// another one plays.
		waitFor(() -> !playing());
		game.keyPressed(0);
		assertEquals(0, game.menuState);
		assertTrue(playing());	// the menu-move sound
		waitFor(() -> game.bannerX == 64);
		Thread.sleep(200);
		assertEquals(64, game.bannerX);
	}

	@Test
	public void test3Play() throws Exception {
		game.keyPressed(0);
		waitFor(() -> game.paused == 0);
		assertTrue(pauseShown());
		// keyPressed returns early when paused is 0, so menuState stays 99, and a splashClosing of
		// 0 shows that the close has finished.
		game.keyPressed(0);	// in live play: nothing
		assertEquals(99, game.menuState);
		assertEquals(0, game.splashClosing);
	}

	@Test
	public void test4PauseWhenHidden() throws Exception {
		javax.microedition.lcdui.Display display = javax.microedition.lcdui.Display.getDisplay(game.midlet);
		// Showing another screen hides the canvas, and the game is expected to pause itself with
		// menuState 1 and the pause command removed.
		display.setCurrent(new javax.microedition.lcdui.Form("call"));
		waitFor(() -> game.paused == 1);
		assertEquals(1, game.menuState);
		assertTrue(!pauseShown());
		display.setCurrent(game);
	}

	@Test
	public void test5Resume() throws Exception {
		waitFor(() -> game.isShown());
		game.keyPressed(0);
		assertEquals(99, game.menuState);
		waitFor(() -> game.paused == 0);
		assertTrue(pauseShown());
	}

	@Test
	public void test6Pause() throws Exception {
		ww_Main midlet = game.midlet;
		midlet.commandAction(midlet.pauseCommand, game);
		assertEquals(1, game.menuState);
		assertTrue(!pauseShown());
		waitFor(() -> game.y == game.screenHeight - 2);
		game.keyPressed(0);
		// keyPressed has already set menuState to 99, so a second pause command must not set it
		// back to 1.
		midlet.commandAction(midlet.pauseCommand, game);	// while paused: nothing
		assertEquals(99, game.menuState);
	}

	@Test
	public void test7PlayRules() throws Exception {
		waitFor(() -> !playing());
		GameCanvas.soundEnabled = 0;
		game.midiPlayer.play(0);
		assertTrue(!playing());
		GameCanvas.soundEnabled = 1;
		game.midiPlayer.play(0);
		assertTrue(playing());
		Player first = game.midiPlayer.player;
		game.midiPlayer.play(1);	// dropped while another plays
		assertEquals(first, game.midiPlayer.player);
		waitFor(() -> !playing());
		game.midiPlayer.player = null;	// as when the last player could not be made
		game.midiPlayer.play(0);
		assertTrue(playing());
	}

	@Test
	public void test9Exit() throws Exception {
		waitFor(() -> !playing());	// the host closes a player when its sound ends
		// The MIDlet's destroyed field is read by reflection to confirm that destroyApp went
		// through.
		java.lang.reflect.Field destroyed = javax.microedition.midlet.MIDlet.class.getDeclaredField("destroyed");
		destroyed.setAccessible(true);
		ww_Main midlet = game.midlet;
		midlet.destroyApp(true);
		assertTrue(destroyed.getBoolean(midlet));
		// Sleeping for several 50 ms ticks while y stays 0 shows that the timer was cancelled.
		game.paused = 1;	// a running loop would now move the splash
		game.y = 0;
		Thread.sleep(200);
		assertEquals(0, game.y);
	}
}
