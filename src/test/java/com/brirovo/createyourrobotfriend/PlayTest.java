/*
 * Tests Play_Activity, the dress-up screen, opened with a model number while the song plays. A
 * category button fills rm_ScrolV with a list, and tapping an item puts the matching garment into
 * the mVImgArea slot that part_of_segment assigns to that category; the last category changes the
 * scene background instead. Taps on categories and items raise the rklmTapes counter, which
 * decides when the category ad and the tenth-tap ad show. The preview button hides the controls,
 * saves the scene to a file and opens Preview_Activity, and the tests follow that path there and
 * back.
 */
package com.brirovo.createyourrobotfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Play_Activity as the chooser opens it, with the song playing. */
public class PlayTest extends AppTestBase {

	/**
	 * The model reaches the screen as the mdl_inorder extra that model() builds.
	 */
	private Play_Activity play(int model) {
		return open(Play_Activity.class, model(model)).get();
	}

	/**
	 * rm_ScrolV holds a single LinearLayout, and its children are the list items in order.
	 */
	private static View listItem(Play_Activity play, int index) {
		return ((LinearLayout) play.rm_ScrolV.getChildAt(0)).getChildAt(index);
	}

	/**
	 * Gives the resource id the item's image was made from, so it can be compared with array
	 * entries.
	 */
	private static int shown(View image) {
		return resOf(((ImageView) image).getDrawable());
	}

	@Test
	public void sceneShowsChosenModel() {
		playingSong();
		assertEquals(R.drawable.model_play_2, resOf(play(2).lyRlayModelPly.getBackground()));
		// Model 0 is expected to show model_play_1, the same picture as model 1.
		assertEquals(R.drawable.model_play_1, resOf(play(0).lyRlayModelPly.getBackground()));
	}

	@Test
	public void categoryListPutsOnAndRemovesPartsInItsZone() {
		playingSong();
		Play_Activity play = play(1);
		Resources res = play.getResources();
		// zoneOf[c] is the index in mVImgArea where garments of category c are placed.
		int[] zoneOf = res.getIntArray(R.array.part_of_segment);
		TypedArray wears = res.obtainTypedArray(R.array.outwears_1);
		TypedArray icons = res.obtainTypedArray(R.array.outwicons_1);
		// The category count is kept as a string resource, so it is parsed before use.
		int categories = Integer.parseInt(res.getString(R.string.nmb_of_clothes_categories));

		play.dm_categories[0].performClick();
		assertEquals(View.VISIBLE, play.rm_ScrolV.getVisibility());
		// The extra child is the delete item at index 0, so icon i sits at item i + 1.
		assertEquals(1 + icons.length(), ((LinearLayout) play.rm_ScrolV.getChildAt(0)).getChildCount());
		assertEquals(R.drawable.delete_normal, shown(listItem(play, 0)));
		for (int i = 0; i < icons.length(); i++) {
			assertEquals(icons.getResourceId(i, 0), shown(listItem(play, i + 1)));
		}
		// The open category shows its hover image and the others their default; the last button
		// uses the bunch_bg pair.
		assertEquals(R.drawable.bunch_1_hover, resOf(play.dm_categories[0].getBackground()));
		assertEquals(R.drawable.bunch_2_default, resOf(play.dm_categories[1].getBackground()));
		assertEquals(R.drawable.bunch_bg_default, resOf(play.dm_categories[categories - 1].getBackground()));

		// Item 2 is garment 1 because item 0 is delete; the tap on item 1 that follows replaces it
		// with garment 0 in the same slot.
		listItem(play, 2).performClick();
		assertEquals(wears.getResourceId(1, 0), shown(play.mVImgArea[zoneOf[0]]));
		listItem(play, 1).performClick();
		assertEquals(wears.getResourceId(0, 0), shown(play.mVImgArea[zoneOf[0]]));

		play.dm_categories[1].performClick();
		assertEquals(R.drawable.bunch_1_default, resOf(play.dm_categories[0].getBackground()));
		assertEquals(R.drawable.bunch_2_hover, resOf(play.dm_categories[1].getBackground()));
		listItem(play, 1).performClick();
		assertEquals(res.obtainTypedArray(R.array.outwears_2).getResourceId(0, 0), shown(play.mVImgArea[zoneOf[1]]));
		// Delete clears only the open category's slot: category 1's image becomes null while
		// category 0's garment stays.
		listItem(play, 0).performClick();
		assertNull(play.mVImgArea[zoneOf[1]].getDrawable());
		assertEquals(wears.getResourceId(0, 0), shown(play.mVImgArea[zoneOf[0]]));

		// A second tap on the category that is already open closes the list and returns its button
		// to default.
		play.dm_categories[1].performClick();
		assertEquals(View.GONE, play.rm_ScrolV.getVisibility());
		assertEquals(R.drawable.bunch_2_default, resOf(play.dm_categories[1].getBackground()));

		play.dm_categories[2].performClick();
		// A tap on the scene background also closes an open list.
		play.lyRlayBGMain.performClick();
		assertEquals(View.GONE, play.rm_ScrolV.getVisibility());

		// Fifteen category buttons are checked; only the first `categories` of them may be visible
		// and the rest must be gone.
		for (int k = 0; k < 15; k++) {
			assertEquals(k < categories ? View.VISIBLE : View.GONE, play.dm_categories[k].getVisibility());
		}
	}

	@Test
	public void lastCategoryChangesSceneBackground() {
		playingSong();
		Play_Activity play = play(1);
		Resources res = play.getResources();
		int last = Integer.parseInt(res.getString(R.string.nmb_of_clothes_categories)) - 1;
		TypedArray backgrounds = res.obtainTypedArray(R.array.backimages_cat);
		TypedArray thumbnails = res.obtainTypedArray(R.array.backimages_icons_cat);

		assertEquals(R.drawable.bunch_bg_default, resOf(play.dm_categories[last].getBackground()));
		play.dm_categories[last].performClick();
		assertEquals(R.drawable.bunch_bg_hover, resOf(play.dm_categories[last].getBackground()));
		// The background list has no delete item, so thumbnail i is at index i.
		assertEquals(thumbnails.length(), ((LinearLayout) play.rm_ScrolV.getChildAt(0)).getChildCount());
		for (int i = 0; i < thumbnails.length(); i++) {
			assertEquals(thumbnails.getResourceId(i, 0), shown(listItem(play, i)));
		}
		// Item 1 must set entry 1 of backimages_cat as the scene background.
		listItem(play, 1).performClick();
		assertEquals(backgrounds.getResourceId(1, 0), resOf(play.lyRlayBGMain.getBackground()));
	}

	@Test
	public void tapCounterShowsCategoryAdAtFourAndTenthTapAdAtTen() throws Exception {
		playingSong();
		Play_Activity play = play(1);
		// The category tap and two item taps bring the counter to 3 while the category ad is still
		// loaded.
		play.dm_categories[0].performClick();
		listItem(play, 1).performClick();
		listItem(play, 2).performClick();
		assertEquals("3", read("rklmTapes"));
		assertTrue(play.intad_ctgry.isLoaded());
		// The delete tap is the fourth, so the category ad is shown and no longer loaded.
		listItem(play, 0).performClick();
		assertEquals("4", read("rklmTapes"));
		assertFalse(play.intad_ctgry.isLoaded());

		// Taps five to nine; go_sometime stays 0 until the tenth.
		for (int tap = 5; tap < 10; tap++) {
			listItem(play, 1).performClick();
		}
		assertEquals("0", read("go_sometime"));
		assertTrue(play.gg_interst10.isLoaded());
		// The tenth tap shows the tenth-tap ad and writes 1 to go_sometime.
		listItem(play, 1).performClick();
		assertEquals("10", read("rklmTapes"));
		assertEquals("1", read("go_sometime"));
		assertFalse(play.gg_interst10.isLoaded());

		// Once the tenth-tap ad was shown, the fourth tap shows nothing.
		write("rklmTapes", "3");
		// From 3, the category tap on the new screen is the fourth, and go_sometime still holds
		// the 1 written above.
		play = play(1);
		play.dm_categories[0].performClick();
		assertTrue(play.intad_ctgry.isLoaded());
	}

	@Test
	public void songButtonPausesAndReplays() throws Exception {
		Song_Service service = playingSong();
		assertSongButtonToggles(service, play(1).gmTastSong);
	}

	@Test
	public void arrowHidesAndShowsThreeButtonRowHereAndInPreview() {
		playingSong();
		Play_Activity play = play(1);
		// Opened with an empty intent only so that its arrow can be checked the same way.
		Preview_Activity preview = open(Preview_Activity.class, new Intent()).get();
		// Each row pairs an arrow button with the three-button row it hides.
		View[][] screens = {{play.gmTastHideShow, play.gm_LinLayout3Butt}, {preview.gmTastHideShow, preview.gm_LinLayout3Butt}};
		for (View[] screen : screens) {
			screen[0].performClick();
			assertEquals(View.INVISIBLE, screen[1].getVisibility());
			assertEquals(R.drawable.play_lm_arrow_down, resOf(screen[0].getBackground()));
			screen[0].performClick();
			assertEquals(View.VISIBLE, screen[1].getVisibility());
			assertEquals(R.drawable.play_lm_arrow_up, resOf(screen[0].getBackground()));
		}
	}

	@Test
	public void previewHidesControlsSavesSceneAndOpensPreview() throws Exception {
		playingSong();
		// The screen writes the scene to /sdcard/DressUpGirl.png, so the folder must exist in the
		// host's file system.
		new File("/sdcard").mkdirs();
		File picture = new File("/sdcard/DressUpGirl.png");
		ActivityController<Play_Activity> controller = open(Play_Activity.class, model(1));
		Play_Activity play = controller.get();
		play.dm_categories[0].performClick();
		listItem(play, 1).performClick();
		// Deleted before the preview tap, so the file decoded below can only come from that tap.
		picture.delete();

		play.gmTastPreview.performClick();
		// The controls must be hidden when the scene is captured, the open list included.
		for (View control : new View[] {play.gm_Area_RLay, play.dm_Area_RLay, play.gmTastPreview, play.dm_categories[0], play.rm_ScrolV}) {
			assertEquals(View.GONE, control.getVisibility());
		}
		Bitmap saved = BitmapFactory.decodeFile(picture.getPath());
		// The saved bitmap has the scene layout's size, so the whole background layout is what
		// gets captured.
		assertEquals(play.lyRlayBGMain.getWidth(), saved.getWidth());
		assertEquals(play.lyRlayBGMain.getHeight(), saved.getHeight());
		// Counter 2: through the preview interstitial, which closes at once and loads anew.
		Intent opened = nextStarted();
		assertEquals(Preview_Activity.class.getName(), opened.getComponent().getClassName());
		assertTrue(play.ply2prevIntAd.isLoaded());

		// The dress-up is stopped under the preview as on a device and restarted after the
		// preview's back button, which must bring its controls back.
		controller.pause().stop();
		ActivityController<Preview_Activity> preview = open(Preview_Activity.class, opened);
		preview.get().gmTastBefore.performClick();
		controller.restart().start().resume();
		preview.pause().stop().destroy();
		for (View control : new View[] {play.gm_Area_RLay, play.dm_Area_RLay, play.gmTastPreview, play.dm_categories[0]}) {
			assertEquals(View.VISIBLE, control.getVisibility());
		}

		// Back on the dress-up, a home key and a return leave the song button working.
		Song_Service service = homeKeyAndReturn(controller);
		play.gmTastSong.performClick();
		assertTrue(service.player.isPlaying());
		assertEquals(R.drawable.imgb_song_hover, resOf(play.gmTastSong.getBackground()));

		// Counter 4: directly, the ad untouched.
		write("rklmTapes", "4");
		// watchShows puts the test's own listener on the ad, so shown stays false unless the ad is
		// shown and closed.
		boolean[] shown = watchShows(play.ply2prevIntAd);
		play.gmTastPreview.performClick();
		assertFalse(shown[0]);
		assertEquals(Preview_Activity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void backButtonAndBackKeyReturnToChooserWithModel() {
		playingSong();
		for (int way = 0; way < 2; way++) {
			Play_Activity play = play(3);
			if (way == 0) {
				play.gmTastBefore.performClick();
			} else {
				pressBack(play);
			}
			// Both ways hand the chooser model 3 back.
			assertOpened(Choose_Activity.class, 3, play);
		}
	}

	@Test
	public void moreAppsButtonsOpenStoreSearchFromLayoutOnClick() {
		playingSong();
		// One button from each screen; each must start a view intent whose data is a market search
		// link.
		View[] buttons = {play(1).gmTastMoreApl, open(Preview_Activity.class, new Intent()).get().gmTastMoreApl};
		for (View button : buttons) {
			button.performClick();
			Intent store = nextStarted();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals("market", store.getData().getScheme());
			assertEquals("search", store.getData().getHost());
		}
	}
}
