/*
 * Tests the launch path: launch() finds the launcher activity through the package manager and
 * builds it with the launch intent, and afterSplash waits out the splash's timer before reading
 * which screen it opened. Files set to 7 before the launch show which values the splash resets.
 * Leaving the splash with the home key or the back key must stop the music and keep the chooser
 * from opening.
 */
package com.brirovo.createyourrobotfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app as a launcher starts it: the splash, then the chooser. */
public class StartTest extends AppTestBase {

	private Activity launch() throws Exception {
		// The class comes from the launch intent, so the test follows whatever activity the
		// manifest marks as the launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		return Robolectric.buildActivity(launcher, launch).setup().get();
	}

	/** Waits out the splash's 3 s timer thread, then runs what it posted. */
	private Intent afterSplash() throws InterruptedException {
		// A fixed 3.5 s sleep, half a second past the timer, because the timer runs on a real
		// thread that idling the looper cannot advance.
		Thread.sleep(3500);
		idle();
		return nextStarted();
	}

	@Test
	public void launcherShowsSplashStartsMusicAndOpensChooser() throws Exception {
		// With 7 in each file every reset shows: rklmTapes and go_sometime must read 0 and
		// songb_prs 1 right after launch, and strans_hm 0 once the chooser opens.
		for (String file : new String[] {"rklmTapes", "go_sometime", "songb_prs", "strans_hm"}) {
			write(file, "7");
		}
		Activity splash = launch();
		assertEquals(Intro_Activity.class, splash.getClass());
		assertEquals(Song_Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("0", read("rklmTapes"));
		assertEquals("0", read("go_sometime"));
		assertEquals("1", read("songb_prs"));
		assertFalse(app.getSharedPreferences("PREFERENCE", 0).getBoolean("pass1st", true));

		assertEquals(Choose_Activity.class.getName(), afterSplash().getComponent().getClassName());
		assertEquals("0", read("strans_hm"));
	}

	@Test
	public void homeOrBackKeyDuringSplashStopsMusicAndChooserNeverOpens() throws Exception {
		// A fresh splash each round, first for the home key, then for the back key.
		for (boolean back : new boolean[] {false, true}) {
			Activity splash = launch();
			if (back) {
				pressBack(splash);
			} else {
				systemKey("homekey");
			}
			assertEquals(Song_Service.class.getName(), nextStoppedService());
			assertEquals("1", read("strans_hm"));
			assertTrue(splash.isFinishing());
			// Nothing is started once the timer ends, so leaving the splash keeps the chooser from
			// opening.
			assertNull(afterSplash());
		}
	}
}
