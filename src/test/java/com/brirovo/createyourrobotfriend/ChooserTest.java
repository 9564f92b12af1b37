/*
 * Drives Choose_Activity on top of the base class's device setup. Every test first starts the real
 * Song_Service with playingSong so the screen's binding can connect, then opens a chooser with an
 * empty intent and taps its views. The files the base writes before each test are the state the
 * screen reads, and a test overwrites one before opening a new chooser so that the fresh screen
 * sees the new value. Results are read back from those files, from the next started activity and
 * from the stopped-service queue.
 */
package com.brirovo.createyourrobotfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Choose_Activity as the splash opens it. */
public class ChooserTest extends AppTestBase {

	/**
	 * Each call builds, sets up and idles a new screen, so a file written just before it is what
	 * that screen starts from.
	 */
	private Choose_Activity chooser() {
		return open(Choose_Activity.class, new Intent()).get();
	}

	@Test
	public void songButtonPausesAndReplaysAndFollowsStoppedBroadcast() throws Exception {
		Song_Service service = playingSong();
		// A tap before the binding has connected leaves the song as it is.
		Choose_Activity early = Robolectric.buildActivity(Choose_Activity.class, new Intent()).create().start().resume().get();
		early.gmTastSong.performClick();
		assertTrue(service.player.isPlaying());
		assertEquals("1", read("songb_prs"));

		Choose_Activity chooser = chooser();
		assertEquals(R.drawable.imgb_song_hover, resOf(chooser.gmTastSong.getBackground()));
		assertSongButtonToggles(service, chooser.gmTastSong);

		// The broadcast must turn the button to its default image; idle() lets the registered
		// receiver run.
		app.sendBroadcast(new Intent(Song_Service.MODE_STOPPED));
		idle();
		assertEquals(R.drawable.imgb_song_default, resOf(chooser.gmTastSong.getBackground()));

		// The song is still playing, yet a newly opened chooser is expected to follow the file
		// alone and show the paused image.
		write("songb_prs", "0");
		assertEquals(R.drawable.imgb_song_default, resOf(chooser().gmTastSong.getBackground()));
	}

	@Test
	public void modelOrPlayButtonOpensDressUpDirectlyOrThroughInterstitial() throws Exception {
		playingSong();
		// Counter 3 skips the loaded ad: a listener of the test's own sees that it never shows.
		write("rklmTapes", "3");
		Choose_Activity chooser = chooser();
		boolean[] shown = watchShows(chooser.cho2playIntAd);
		chooser.layRlyMain.performClick();
		assertFalse(shown[0]);
		assertOpened(Play_Activity.class, 1, chooser);

		// Any other count: the loaded ad shows, and the screen opens when it closes.
		write("rklmTapes", "5");
		chooser = chooser();
		chooser.layRlyMain.performClick();
		assertOpened(Play_Activity.class, 1, chooser);

		// No ad loaded: directly.
		chooser = chooser();
		chooser.cho2playIntAd = new InterstitialAd(chooser);
		chooser.layRlyMain.performClick();
		assertOpened(Play_Activity.class, 1, chooser);

		// This second view leads to the same dress-up screen with model 1, the ad path aside.
		chooser = chooser();
		chooser.mchooseInfo.performClick();
		assertOpened(Play_Activity.class, 1, chooser);
	}

	@Test
	public void infoButtonOpensInfoThroughInterstitial() {
		playingSong();
		Choose_Activity chooser = chooser();
		// The info ad is expected to be loaded once setup has finished, so the tap goes through
		// the ad before More_Activity opens.
		assertTrue(chooser.cho2infoIntAd.isLoaded());
		chooser.gmTastInfo.performClick();
		assertOpened(More_Activity.class, 1, chooser);
	}

	@Test
	public void exitButtonAndBackKeyResetCountersStopMusicAndClose() throws Exception {
		playingSong();
		// Way 0 is the exit button and way 1 the back key; both counters are set to non-zero
		// values each round so that their reset to 0 can be seen.
		for (int way = 0; way < 2; way++) {
			write("rklmTapes", "6");
			write("go_sometime", "1");
			Choose_Activity chooser = chooser();
			if (way == 0) {
				chooser.gmTastExit.performClick();
			} else {
				pressBack(chooser);
			}
			assertEquals("0", read("rklmTapes"));
			assertEquals("0", read("go_sometime"));
			assertEquals(Song_Service.class.getName(), nextStoppedService());
			assertTrue(chooser.isFinishing());
		}
	}
}
