package com.brirovo.createyourrobotfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The device's part for every screen test: decoder, files the splash wrote, bound service, keys, network. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected final Application app = RuntimeEnvironment.getApplication();
	protected ServiceController<Song_Service> song;

	@Before
	public void deviceAndSplashState() throws IOException {
		// What the device's decoder would report for the song: two seconds, ready at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		// A device calls onServiceDisconnected only when the service's process dies, never on unbinding.
		shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
		String[][] splash = {{"rklmTapes", "0"}, {"go_sometime", "0"}, {"songb_prs", "1"}, {"ct_intad", "1"},
				{"strans_hm", "0"}, {"rk_ch2in", "1"}};
		for (String[] file : splash) {
			write(file[0], file[1]);
		}
	}

	/** Starts the real Song_Service as the splash does and lets the screens bind to it. */
	protected Song_Service playingSong() {
		song = Robolectric.buildService(Song_Service.class, new Intent(app, Song_Service.class)).create().startCommand(0, 1);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Song_Service.class),
				song.get().onBind(null));
		return song.get();
	}

	/**
	 * The home key, then a return to the screen, with the device's part: the stopped service ends
	 * when nothing is bound to it any more, and the return's start then makes a new one, handed to
	 * the binding.
	 */
	protected Song_Service homeKeyAndReturn(ActivityController<? extends Activity> screen) {
		systemKey("homekey");
		boolean ended = shadowOf(app).getBoundServiceConnections().isEmpty();
		if (ended) {
			song.destroy();
		}
		screen.pause().stop().restart().start().resume();
		if (ended) {
			playingSong();
		} else {
			song.startCommand(0, 2);
		}
		idle();
		return song.get();
	}

	protected <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		idle();
		return controller;
	}

	protected Intent model(int n) {
		return new Intent().putExtra("mdl_inorder", n);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	protected String nextStoppedService() {
		Intent stopped = shadowOf(app).getNextStoppedService();
		return stopped == null ? null : stopped.getComponent().getClassName();
	}

	/** The screen that was opened next, with the model it was handed; the screen that opened it closes. */
	protected void assertOpened(Class<? extends Activity> screen, int model, Activity from) {
		Intent next = nextStarted();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertEquals(model, next.getIntExtra("mdl_inorder", 0));
		assertTrue(from.isFinishing());
	}

	/** A tap on a playing song pauses it, a second one plays it again; the button and songb_prs follow. */
	protected void assertSongButtonToggles(Song_Service service, Button button) throws IOException {
		button.performClick();
		assertFalse(service.player.isPlaying());
		assertEquals(R.drawable.imgb_song_default, resOf(button.getBackground()));
		assertEquals("0", read("songb_prs"));
		button.performClick();
		assertTrue(service.player.isPlaying());
		assertEquals(R.drawable.imgb_song_hover, resOf(button.getBackground()));
		assertEquals("1", read("songb_prs"));
	}

	/** Puts a listener of the test's own on the ad: its one element turns true if the ad is shown. */
	protected static boolean[] watchShows(InterstitialAd ad) {
		boolean[] shown = {false};
		ad.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				shown[0] = true;
			}
		});
		return shown;
	}

	protected static int resOf(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	protected static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** The system's broadcast for the home, recent-apps, lock and power-menu keys. */
	protected void systemKey(String reason) {
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
		idle();
	}

	/** Mobile and Wi-Fi, both connected or neither, with the type names a device reports. */
	protected void network(boolean connected) {
		ShadowConnectivityManager shadow = shadowOf(app.getSystemService(ConnectivityManager.class));
		NetworkInfo wifi = null;
		String[] names = {"MOBILE", "WIFI"};
		for (int type = ConnectivityManager.TYPE_MOBILE; type <= ConnectivityManager.TYPE_WIFI; type++) {
			NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
			NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, connected, state);
			ReflectionHelpers.setField(info, "mTypeName", names[type]);
			shadow.setNetworkInfo(type, info);
			wifi = info;
		}
		shadow.setActiveNetworkInfo(connected ? wifi : null);
	}

	protected void write(String file, String value) throws IOException {
		try (FileOutputStream out = app.openFileOutput(file, 0)) {
			out.write(value.getBytes());
		}
	}

	protected String read(String file) throws IOException {
		try (FileInputStream in = app.openFileInput(file)) {
			return new String(in.readAllBytes());
		}
	}
}
