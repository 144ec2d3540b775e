import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

// the main class for this game.  Here's where the 
// app gets started (and stopped)

public class ww_Main extends MIDlet implements CommandListener {

	// Main class for game
	
	Display display;	// Display needed for methods
	public static GameCanvas game;
	public Command pauseCommand = new Command("pause",Command.BACK, 2);
	

	
	public ww_Main(){
	
		// obtain the display  
		// given to this app
		display = Display.getDisplay(this);  
		//now create an instance of the game canvas
		game = new GameCanvas(this);
				
		// Starts paused with menuState 9, so the game loop runs the splash branch instead of live
		// play.
		game.menuState = 9;
		game.paused = 1;
	
	} //end of class constructor
	
	
	public final void startApp () {
		
		// set Display of app to be the game canvas
		game.setCommandListener(this);
		// The listener is set before the canvas is shown, so commands reach commandAction as soon
		// as it is visible.
		display.setCurrent(game);
		
	} // end of startApp
	

	
	/**
	 * Left empty; the game loop pauses by itself once the canvas is no longer shown.
	 */
	public final void pauseApp () {
	
	} //end of pause Apps
	
	
	public final void destroyApp (boolean unconditional) {
	
		display.setCurrent(null);
		game.cleanup();	// drop the game resources
		
		notifyDestroyed();
		
	}
	
	public final void commandAction(Command c, Displayable d)
	{
		// Removing the command keeps it from firing again while paused.
		if (c == pauseCommand && game.paused != 1)
		{
			game.paused = 1;
			game.removeCommand(pauseCommand);
			game.menuState = 1;
		}
	}
	
}
