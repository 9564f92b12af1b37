/*
 * Tests More_Activity opened with model 2 while the song service runs: the privacy link, the
 * banner, and the way back to the chooser. The network state set with network() before opening
 * decides whether the banner container is visible and whether a banner load is requested. banner()
 * reaches the AdView, and the private adRequest field on it tells a requested load from none.
 */
package com.brirovo.createyourrobotfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** More_Activity as the chooser opens it. */
public class InfoTest extends AppTestBase {

	/**
	 * The AdView is expected as the container's first child; any other view there makes the cast
	 * throw.
	 */
	private AdView banner(More_Activity info) {
		RelativeLayout container = info.findViewById(R.id.LLayBanDinmInfo);
		return (AdView) container.getChildAt(0);
	}

	@Test
	public void privacyLinkIsTappableAndBannerLoadsWhenOnline() {
		playingSong();
		network(true);
		More_Activity info = open(More_Activity.class, model(2)).get();
		TextView link = info.findViewById(R.id.polip);
		assertEquals("Privacy Policy", link.getText().toString());
		assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
		// The link's target is read from the span on the text rather than from the visible words.
		URLSpan[] urls = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
		assertEquals("https://example.com/privacy", urls[0].getURL());

		assertEquals(View.VISIBLE, info.findViewById(R.id.LLayBanDinmInfo).getVisibility());
		// Non-null here and null in the offline test is how the two tests tell a requested load
		// from no load.
		assertNotNull(ReflectionHelpers.getField(banner(info), "adRequest"));
	}

	@Test
	public void bannerContainerIsGoneWhenOffline() {
		playingSong();
		network(false);
		More_Activity info = open(More_Activity.class, model(2)).get();
		assertEquals(View.GONE, info.findViewById(R.id.LLayBanDinmInfo).getVisibility());
		assertNull(ReflectionHelpers.getField(banner(info), "adRequest"));
	}

	@Test
	public void backButtonAndBackKeyReturnToChooserWithModel() {
		playingSong();
		network(true);
		for (int way = 0; way < 2; way++) {
			More_Activity info = open(More_Activity.class, model(2)).get();
			if (way == 0) {
				info.gmTastBefore.performClick();
			} else {
				pressBack(info);
			}
			// Both ways must hand the chooser back the model the screen was opened with, 2, and
			// finish the info screen.
			assertOpened(Choose_Activity.class, 2, info);
		}
	}
}
