import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void test1SplashSettles() throws Exception {
		waitFor(() -> game.y == game.screenHeight - 2);
		Thread.sleep(200);
		assertEquals(game.screenHeight - 2, game.y);
		assertEquals(9, game.menuState);
		assertEquals(1, game.paused);
	}

	@Test
	public void test9Exit() throws Exception {
		java.lang.reflect.Field destroyed = javax.microedition.midlet.MIDlet.class.getDeclaredField("destroyed");
		destroyed.setAccessible(true);
		ww_Main midlet = game.midlet;
		midlet.destroyApp(true);
		assertTrue(destroyed.getBoolean(midlet));
		game.y = 0;
		Thread.sleep(200);
		assertEquals(0, game.y);	// the loop has stopped
	}
}
