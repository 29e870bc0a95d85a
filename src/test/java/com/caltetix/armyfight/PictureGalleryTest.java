/*
 * Opens the gallery from the start screen and selects the third of its 66 pictures. It then checks
 * that each toolbar button acts on that picture: wallpaper, share, store page and save to external
 * storage.
 */
package com.caltetix.armyfight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class PictureGalleryTest {
	private PictureGallery gallery;

	@Before
	public void openGalleryAtTheThirdPicture() {
		gallery = Flow.openFromHome(R.id.m_gallery, PictureGallery.class);
		GalleryFlow pictures = (GalleryFlow) gallery.findViewById(R.id.galleryView);
		assertEquals(66, pictures.getAdapter().getCount());
		// Position 2 is the third picture, drawable xet3.
		pictures.setSelection(2);
		Flow.idle();
	}

	private void click(int id) {
		gallery.findViewById(id).performClick();
	}

	@Test
	public void wallpaperShareAndRateActOnTheSelectedPicture() {
		click(R.id.ibSetWP);
		assertEquals(gallery.getString(R.string.alertsetwallpapersecc), ShadowToast.getTextOfLatestToast());
		// The system wallpaper bitmap must come from xet3.
		assertEquals(R.drawable.xet3, shadowOf(shadowOf(WallpaperManager.getInstance(gallery))
				.getBitmap(WallpaperManager.FLAG_SYSTEM)).getCreatedFromResId());

		click(R.id.ibShare);
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the share intent, which carries the picture as an android.resource URI
		// and text that names the app and its store link.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.parse("android.resource://com.caltetix.armyfight/" + R.drawable.xet3),
				share.getParcelableExtra(Intent.EXTRA_STREAM));
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains(gallery.getString(R.string.app_name)));
		assertTrue(text.contains("details?id=com.caltetix.armyfight"));

		click(R.id.ibRate);
		assertEquals("market://details?id=com.caltetix.armyfight",
				shadowOf(gallery).getNextStartedActivity().getDataString());
	}

	@Test
	public void saveWritesTheSelectedPictureAsJpegOrSaysItFailed() throws Exception {
		// Unmounted storage makes the save fail.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		click(R.id.ibSave);
		assertEquals(gallery.getString(R.string.savefail), ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File(Environment.getExternalStorageDirectory(), "xet");
		// A plain file named xet in the place of the folder also makes the save fail.
		assertTrue(folder.createNewFile());
		click(R.id.ibSave);
		assertEquals(gallery.getString(R.string.savefail), ShadowToast.getTextOfLatestToast());

		assertTrue(folder.delete());
		click(R.id.ibSave);
		// Once that file is gone, save writes xet/xet3.jpg, and the toast gives its full path in
		// place of {sdcardfn}.
		File saved = new File(folder, "xet3.jpg");
		assertEquals(gallery.getString(R.string.saveOK).replace("{sdcardfn}", saved.getAbsolutePath()),
				ShadowToast.getTextOfLatestToast());
		try (FileInputStream in = new FileInputStream(saved)) {
			// 0xFF 0xD8 is the JPEG start-of-image marker.
			assertEquals(0xFF, in.read());
			assertEquals(0xD8, in.read());
		}
	}
}
