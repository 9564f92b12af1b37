/*
 * Exercises Song_Service directly through the ServiceController that playingSong keeps in the base
 * class. The tests expect each start command to look at songb_prs and play or pause the looping
 * player to match it, and destroying the service to release the player and broadcast MODE_STOPPED.
 */
package com.brirovo.createyourrobotfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

/** Song_Service: the looping song follows songb_prs, and its end is broadcast. */
public class MusicTest extends AppTestBase {

	@Test
	public void startCommandPlaysLoopingSongOnlyWhileSongIsOn() throws Exception {
		Song_Service service = playingSong();
		assertEquals(R.raw.songofgame, shadowOf(service.player).getSourceResId());
		assertTrue(service.player.isPlaying());
		assertTrue(service.player.isLooping());

		write("songb_prs", "0");
		// Start id 2 is a second start of the already running service; with "0" in the file the
		// song must pause.
		song.startCommand(0, 2);
		assertFalse(service.player.isPlaying());

		// A missing or empty file pauses too, and the start command returns.
		app.deleteFile("songb_prs");
		service.playSong();
		song.startCommand(0, 3);
		assertFalse(service.player.isPlaying());
		write("songb_prs", "");
		service.playSong();
		// Runs on a daemon thread with a five-second join, so a start command that never returns
		// on an empty file fails the isAlive check instead of hanging the run.
		Thread start = new Thread(() -> service.onStartCommand(null, 0, 4));
		start.setDaemon(true);
		start.start();
		start.join(5000);
		assertFalse(start.isAlive());
		assertFalse(service.player.isPlaying());
	}

	@Test
	public void destroyReleasesPlayerAndBroadcastsStopped() {
		Song_Service service = playingSong();
		song.destroy();
		assertNull(service.player);
		// MODE_STOPPED must be the last broadcast recorded, so it is sent during destroy after any
		// earlier ones.
		Intent last = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals(Song_Service.MODE_STOPPED, last.getAction());
	}
}
