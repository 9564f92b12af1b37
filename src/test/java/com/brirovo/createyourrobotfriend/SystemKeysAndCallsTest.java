/*
 * Checks how the four screens after the splash react to the system-key broadcast and to call-state
 * changes. WatcherHomeKey turns the broadcast's reason extra into one of four HomeKeyPhoneListener
 * callbacks. Each screen is expected to pause the song, write 0 to songb_prs, write 1 to strans_hm
 * and stop Song_Service on a key, and to start the service again when it comes back.
 * openAsProgramDoes reaches each screen the way the program does, and assertSongOff gathers the
 * three signs that the song is off.
 */
package com.brirovo.createyourrobotfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.Button;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Home, recent-apps, lock and power-menu keys, and phone calls, on the four screens after the splash. */
public class SystemKeysAndCallsTest extends AppTestBase {

	/**
	 * Each test loops over these four screens with a new service every round.
	 */
	private static final List<Class<? extends Activity>> SCREENS =
			Arrays.asList(Choose_Activity.class, Play_Activity.class, Preview_Activity.class, More_Activity.class);

	/** The song button of the screens that have one. */
	private static Button songButton(Activity screen) {
		// Null for the preview and info screens, so assertSongOff skips the button check for them.
		return screen instanceof Choose_Activity ? ((Choose_Activity) screen).gmTastSong
				: screen instanceof Play_Activity ? ((Play_Activity) screen).gmTastSong : null;
	}

	/** The screen as the program opens it: the preview from the dress-up's Done, over the dress-up. */
	private ActivityController<? extends Activity> openAsProgramDoes(Class<? extends Activity> screen) {
		// Every screen except the preview is opened directly with model 1.
		if (screen != Preview_Activity.class) {
			return open(screen, model(1));
		}
		new File("/sdcard").mkdirs();
		ActivityController<Play_Activity> play = open(Play_Activity.class, model(1));
		play.get().gmTastPreview.performClick();
		// The dress-up is stopped, as it would be under the preview.
		play.pause().stop();
		return open(Preview_Activity.class, nextStarted());
	}

	private void assertSongOff(Song_Service service, Activity screen) throws Exception {
		assertFalse(service.player.isPlaying());
		assertEquals("0", read("songb_prs"));
		if (songButton(screen) != null) {
			assertEquals(R.drawable.imgb_song_default, resOf(songButton(screen).getBackground()));
		}
	}

	@Test
	public void watcherTurnsEachReasonIntoItsCallback() {
		List<String> calls = new ArrayList<>();
		WatcherHomeKey watcher = new WatcherHomeKey(app);
		watcher.setHomeKeyPhoneListener(new HomeKeyPhoneListener() {
			public void hwPushedHome() {
				calls.add("home");
			}

			public void hwPushedLongHome() {
				calls.add("long home");
			}

			public void hwPushedSleep() {
				calls.add("sleep");
			}

			public void hwPushedLongSleep() {
				calls.add("long sleep");
			}
		});
		watcher.startWatch();
		// Only four reasons may map to callbacks; "assist" and a missing reason must add nothing,
		// so the list holds the four calls in order.
		for (String reason : new String[] {"homekey", "recentapps", "lock", "globalactions", "assist", null}) {
			systemKey(reason);
		}
		assertEquals(Arrays.asList("home", "long home", "sleep", "long sleep"), calls);
	}

	@Test
	public void leavingPausesSongAndStopsServiceAndComingBackStartsItOnce() throws Exception {
		network(true);
		for (Class<? extends Activity> screen : SCREENS) {
			// Set again each round because the previous round's key wrote 0.
			write("songb_prs", "1");
			Song_Service service = playingSong();
			ActivityController<? extends Activity> controller = openAsProgramDoes(screen);
			systemKey("homekey");
			assertSongOff(service, controller.get());
			assertEquals("1", read("strans_hm"));
			assertEquals(Song_Service.class.getName(), nextStoppedService());
			// Drains the started-service queue so that only starts made by the return are counted.
			while (shadowOf(app).getNextStartedService() != null) {
				// Only what the return starts counts.
			}

			int bound = shadowOf(app).getBoundServiceConnections().size();
			// A return to the same activity, as after the home key.
			controller.pause().stop().restart().start().resume();
			// The host lists a bind among the started services; the dress-up binds again on its return.
			int binds = shadowOf(app).getBoundServiceConnections().size() - bound;
			int listed = 0;
			Intent restart = null;
			// Each queue entry adds one to listed, and restart keeps the last, which is used to
			// build a new service below.
			for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; listed++) {
				restart = next;
			}
			// The expected count is the one start plus however many binds the return made.
			assertEquals(screen.getSimpleName(), 1 + binds, listed);
			assertEquals("0", read("strans_hm"));
			// The service started again must not play, because songb_prs still holds the 0 the key
			// wrote.
			Song_Service restarted = Robolectric.buildService(Song_Service.class, restart).create().startCommand(0, 1).get();
			assertFalse(restarted.player.isPlaying());
			controller.pause().stop().destroy();
			// Drains stops sent by watchers left from earlier rounds, so the next round's
			// nextStoppedService sees only its own.
			while (nextStoppedService() != null) {
				// The screens above left their key watchers registered, as on a device.
			}
		}
	}

	@Test
	public void keyBeforeTheBindingConnectsStillTurnsSongOff() throws Exception {
		network(true);
		Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
		for (Class<? extends Activity> screen : SCREENS) {
			write("songb_prs", "1");
			Song_Service service = playingSong();
			// Without setup() or idle(), the binding's connection is still queued when the key
			// arrives.
			Activity opened = Robolectric.buildActivity(screen, model(1)).create().start().resume().get();
			// The key's broadcast reaches the screen's watcher before the binding's connection does.
			List<BroadcastReceiver> watchers = shadowOf(app).getReceiversForIntent(home);
			// The last receiver registered for the key's action is taken as the watcher of the
			// screen just opened and is called directly.
			watchers.get(watchers.size() - 1).onReceive(opened, home);
			idle();
			assertSongOff(service, opened);
			assertEquals("1", read("strans_hm"));
			assertEquals(Song_Service.class.getName(), nextStoppedService());
		}
	}

	@Test
	public void ringingAndOffHookPauseSongWhileIdleChangesNothing() throws Exception {
		network(true);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		for (Class<? extends Activity> screen : SCREENS) {
			write("songb_prs", "1");
			Song_Service service = playingSong();
			// A call already ringing reaches the opened screen before its binding connects.
			shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
			ActivityController<? extends Activity> controller = openAsProgramDoes(screen);
			assertSongOff(service, controller.get());

			// The song is turned back on by hand so that the effect of the idle state can be seen.
			service.playSong();
			write("songb_prs", "1");
			shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
			assertTrue(service.player.isPlaying());
			assertEquals("1", read("songb_prs"));

			// Ringing and off-hook must each turn the song off; the idle state between them lets
			// each one arrive as a new change.
			for (int state : new int[] {TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK}) {
				service.playSong();
				write("songb_prs", "1");
				shadowOf(phone).setCallState(state);
				assertSongOff(service, controller.get());
				shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
			}
			// Destroyed so that the next screen's round starts without this one running.
			controller.pause().stop().destroy();
		}
	}
}
