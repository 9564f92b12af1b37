/*
 * Tests Preview_Activity reached as a user reaches it: the @Before method starts the song, opens
 * the dress-up with model 1, taps its preview button so that the scene is saved to PICTURE, and
 * opens the preview with the intent that tap started. The tests then check the picture shown,
 * saving to the media store behind a progress dialog, sharing by email or MMS, and unbinding on
 * the way back. waitFor connects work done off the main thread to the test by polling a condition
 * and draining the main looper between polls.
 */
package com.brirovo.createyourrobotfriend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Preview_Activity as the dress-up screen opens it, after saving the scene. */
public class PreviewTest extends AppTestBase {

	/**
	 * The file the dress-up writes the scene to and the preview shows.
	 */
	private static final File PICTURE = new File("/sdcard/DressUpGirl.png");
	private Preview_Activity preview;

	@Before
	public void openFromDressUp() {
		playingSong();
		// The folder must exist for the dress-up's save to write the file.
		PICTURE.getParentFile().mkdirs();
		Play_Activity play = open(Play_Activity.class, model(1)).get();
		play.gmTastPreview.performClick();
		preview = open(Preview_Activity.class, nextStarted()).get();
	}

	/** Runs the main looper until the worker thread's work has reached it. */
	private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 500 polls 10 ms apart, about five seconds, before giving up with false.
		for (int i = 0; i < 500; i++) {
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(10);
			// Idling after each sleep runs whatever was posted to the main thread meanwhile, such
			// as closing the dialog.
			idle();
		}
		return false;
	}

	private AlertDialog share() {
		// Each call opens a new dialog; the latest alert dialog is the one this tap showed.
		preview.gmTastShare.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Share Via", shadowOf(dialog).getTitle().toString());
		assertEquals(Arrays.asList("Email", "MMS"), Arrays.asList(shadowOf(dialog).getItems()));
		return dialog;
	}

	@Test
	public void showsSavedPictureAndTapTogglesHeaderAndControls() {
		BitmapDrawable shown = (BitmapDrawable) preview.lyRlayPrevActAll.getBackground();
		// The file is decoded again and only the widths are compared, since the shown drawable
		// holds a bitmap of its own.
		assertEquals(BitmapFactory.decodeFile(PICTURE.getPath()).getWidth(), shown.getBitmap().getWidth());

		// A tap hides the header and the controls together, and a second tap shows both again.
		preview.lyRlayPrevActAll.performClick();
		assertEquals(View.GONE, preview.lyRlayBGHeadPrevAct.getVisibility());
		assertEquals(View.GONE, preview.lyRlayGMPrevAct.getVisibility());
		preview.lyRlayPrevActAll.performClick();
		assertEquals(View.VISIBLE, preview.lyRlayBGHeadPrevAct.getVisibility());
		assertEquals(View.VISIBLE, preview.lyRlayGMPrevAct.getVisibility());
	}

	@Test
	public void saveInsertsPngIntoMediaStoreBehindProgressDialog() throws Exception {
		ByteArrayOutputStream written = new ByteArrayOutputStream();
		ShadowContentResolver resolver = shadowOf(preview.getContentResolver());
		// Bytes written to the inserted image's uri, expected to carry id 1, are captured in
		// written.
		resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), written);

		preview.gmTastSave.performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// The progress dialog is up right after the tap and must close once the save has finished.
		assertTrue(progress.isShowing());
		assertTrue(waitFor(() -> !progress.isShowing()));

		ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		ContentValues values = insert.getContentValues();
		assertEquals("DressUpGirl", values.getAsString(MediaStore.Images.Media.TITLE));
		assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
		// The first four bytes must be the start of the PNG file signature.
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(written.toByteArray(), 4));
		assertEquals("Photo is Successfully Downloaded", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareByEmailNeedsNetworkAndMmsSendsPicture() throws Exception {
		network(true);
		// Item 0 is Email: online, it starts a chooser around a send intent that carries the
		// picture file and some text.
		shadowOf(share()).clickOnItem(0);
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals(Uri.fromFile(PICTURE), email.getParcelableExtra(Intent.EXTRA_STREAM));
		assertNotNull(email.getStringExtra(Intent.EXTRA_TEXT));

		network(false);
		// Offline, Email starts nothing and shows a toast instead.
		shadowOf(share()).clickOnItem(0);
		assertNull(nextStarted());
		assertEquals("Network Not Available", ShadowToast.getTextOfLatestToast());

		// MMS still works with the network off; its send intent arrives only after a wait, so
		// waitFor polls the started-activity queue.
		shadowOf(share()).clickOnItem(1);
		Intent[] mms = new Intent[1];
		assertTrue(waitFor(() -> (mms[0] = nextStarted()) != null));
		assertEquals(Intent.ACTION_SEND, mms[0].getAction());
		assertEquals("image/*", mms[0].getType());
		assertEquals(Uri.fromFile(PICTURE), mms[0].getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void backButtonAndBackKeyUnbindAndClose() {
		// Unbinds made so far are counted, so the check below sees exactly two more: one from the
		// button and one from the back key.
		int unbound = shadowOf(app).getUnboundServiceConnections().size();
		preview.gmTastBefore.performClick();
		assertTrue(preview.isFinishing());
		// This second preview is opened with an empty intent only to test the back key.
		Preview_Activity again = open(Preview_Activity.class, new Intent()).get();
		pressBack(again);
		assertTrue(again.isFinishing());
		assertEquals(unbound + 2, shadowOf(app).getUnboundServiceConnections().size());
	}
}
