/*
 * Holds the screen size and the splash, menu and banner state, draws a cleared field with the
 * splash panel and banner over it while paused, and turns key presses into menu steps. The
 * constructor starts a timer that runs a GameLoopTask on this canvas every 50 ms, so that task on
 * the timer thread and keyPressed on the UI thread both work on these same fields; cleanup cancels
 * the timer and stops the player.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// the game's screen: it holds the game state that the
// game loop moves, and draws it

final class GameCanvas extends Canvas {

	ww_Main midlet;	// the MIDlet, for its pause command
	static int soundEnabled = 1;	// 1 when sound is on
	int paused, menuState, splashClosing, y;
	int bannerX = -40;	// starts off-screen, where its slide-out ends
	int screenWidth, screenHeight;
	Timer timer;
	MidiPlayer midiPlayer = new MidiPlayer(this);

	GameCanvas(ww_Main midlet) {
		this.midlet = midlet;
		screenWidth = getWidth();
		screenHeight = getHeight();

		// the game loop ticks every 50 ms
		timer = new Timer();
		timer.schedule(new GameLoopTask(this), 50, 50);
		midiPlayer.play(6);	// the title tune
	}

	protected final void paint(Graphics g) {
		// clear the screen: in live play that is the play field
		g.setColor(0);
		g.fillRect(0, 0, screenWidth, screenHeight);

		if (paused != 0) {
			// splash panel with its lower edge at y, and the banner: blank placeholders
			g.setColor(0x808080);
			// The panel's top sits one screen height above y, so y 0 hides it and y screenHeight
			// fills the screen.
			g.fillRect(0, y - screenHeight, screenWidth, screenHeight);
			g.setColor(0xFFFFFF);
			g.fillRect(bannerX, screenHeight / 2, 40, 16);
		}
	}

	protected final void keyPressed(int keyCode) {
		// no key while the splash closes or in live play
		if (paused == 0 || splashClosing == 1)
			return;

		if (menuState == 9) {
			menuState = 0;	// splash: open the menu, the banner slides in
		} else {
			// menu or pause screen: start or resume play
			splashClosing = 1;
			menuState = 99;
			// The pause command is attached only once play starts.
			addCommand(midlet.pauseCommand);
		}
		midiPlayer.play(11);	// the menu-move sound
	}

	// drop the game's resources
	final void cleanup() {
		timer.cancel();
		midiPlayer.stop();
	}
}
