import java.util.TimerTask;

final class GameLoopTask extends TimerTask {

	
	// implements game loop using Timertask

	GameCanvas game;

	GameLoopTask(GameCanvas game) {
		this.game = game;
	}

	/**
	 * Runs once per timer tick. paused == 0 means live play; any other value drives the splash and
	 * banner animation instead.
	 */
	public final void run() {

		if (game.paused == 0) {
			// canvas hidden: pause the game
			if (!game.isShown()) {
				// Same pause steps as the pause command in ww_Main, so leaving the screen pauses
				// the game.
				game.paused = 1;
				game.removeCommand(game.midlet.pauseCommand);
				game.menuState = 1;
			
			} else {
				game.repaint();
			}
			return;
		}

		if (game.splashClosing != 1) {
			if (game.y < game.screenHeight - 2)
				game.y += 56;

			/* check to see splash is how far beyond top */

			if (game.y >= game.screenHeight - 2)
				game.y = game.screenHeight - 2;

		} else {

			/* check to see splash if down */
			if (game.y < -game.screenHeight + 3) {
				if (game.menuState == 99)
					game.paused = 0;
				game.splashClosing = 0;

			} else {
				game.y -= 46;
			}

		}
		
		if (game.menuState == 0 && game.splashClosing != 1) {
			// Both bounds reduce to 64, so the banner slides right 6 per tick and is then held at
			// 64.
			if (game.bannerX < game.screenWidth - (game.screenWidth - 64)
					&& game.bannerX < game.screenWidth - 64) {
				game.bannerX += 6;
			} else {
				game.bannerX = game.screenWidth - (game.screenWidth - 64);
			}

		}

		if (game.bannerX > -40 && game.splashClosing == 1)
			game.bannerX -= 30;
		
		game.repaint();

	}

}
