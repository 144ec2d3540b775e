/*
 * Plays MIDI sounds one at a time, picked by index from a table of resource paths. The constructor
 * fills the table and creates an unstarted player for entry 0. Each play call discards the current
 * player and builds a new one for the requested entry, and calls to stop or play share that single
 * player field.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

final class MidiPlayer {

	private GameCanvas game; //reference to main game
	private String[] soundFiles = null;
	InputStream stream;
	Player player;
	
	public MidiPlayer(GameCanvas game) {
		
		 // Twenty slots, but only indices 0 to 17 are filled.
		 soundFiles = new String[20];
		 
		this.game = game;

		soundFiles[0] = "/sounds/levelup.mid";
		soundFiles[1] = "/sounds/endlevel.mid";
		soundFiles[2] = "/sounds/fireball.mid";
		soundFiles[3] = "/sounds/highhurt.mid";
		soundFiles[4] = "/sounds/trollhurt.mid";
		soundFiles[5] = "/sounds/magic1.mid";
		soundFiles[6] = "/sounds/war_monster_title.mid";
		soundFiles[7] = "/sounds/explode.mid";
		soundFiles[8] = "/sounds/drink.mid";
		soundFiles[9] = "/sounds/hit.mid";
		soundFiles[10] = "/sounds/pickup.mid";
		soundFiles[11] = "/sounds/menumove.mid";
		soundFiles[12] = "/sounds/drop.mid";
		soundFiles[13] = "/sounds/death.mid";
		soundFiles[14] = "/sounds/iceball.mid";
		soundFiles[15] = "/sounds/jump.mid";
		soundFiles[16] = "/sounds/magic3.mid";
		soundFiles[17] = "/sounds/magic2.mid";
				
		try {
			stream = getClass().getResourceAsStream(soundFiles[0]);
			player = Manager.createPlayer(stream, "audio/midi");
			
		} catch (MediaException me) {
			System.out.println("trying to play " + me);
		} catch (IOException e) {
			System.out.println("trying to play " + e);
		}
	}

	public final void play(int index) {

		try {
			// only start a new sound when sound is on and nothing is playing
			if (GameCanvas.soundEnabled == 1 && (player == null || player.getState() != Player.STARTED))
			{
				stream = null;
				// The old player is closed before being replaced, so at most one player is held.
				if (player != null)
					player.close();
				player=null;
				// An index outside 0 to 19 throws an unchecked exception that these catches do not
				// handle.
				stream = getClass().getResourceAsStream(soundFiles[index]);
				player = Manager.createPlayer(stream, "audio/midi");
				player.start();
			
				
			}

		} catch (MediaException me) {
			System.out.println("trying to play " + me);
		} catch (IOException e) {
			System.out.println("trying to play " + e);
		}

	}

	public final void stop() {
		try {

			// The player stays null if creation failed in the constructor.
			if (player != null)
				player.stop();

		} catch (Exception e) {
		}
	}

	public final void playSound(int sound) {
		play(sound);
	}
}
