/*
 * Turns four-byte-per-pixel Pixmap data into an Android Bitmap and shares it. The constructor
 * packs each pixel's bytes into an int. toBitmap rotates every int into the channel order that
 * Bitmap.createBitmap reads as ARGB_8888. shareBitmap then inserts a JPEG entry into MediaStore,
 * compresses the bitmap into it and opens a share chooser. Nothing is shared if the insert or the
 * write fails.
 */
package com.rennodex.promisedlands;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.badlogic.gdx.Gdx;
import com.c.engine.AppContext;

import java.io.OutputStream;

class ScreenshotBuffer {

	private int width = 0, height = 0;
	private int[] pixels = null;

	ScreenshotBuffer(byte[] screenshotPixels, int w, int h) {
		int size = w * h;
		this.width = w;
		this.height = h;
		this.pixels = new int[size];
		int index = 0;
		for (int i = 0; i < size; ++i) {

			// Bytes are packed big-endian: bytes 0x11,0x22,0x33,0x44 give 0x11223344.
			// screenshotPixels must hold at least 4*w*h bytes.
			this.pixels[i] = ((screenshotPixels[index + 3] & 0xFF) |
			      ((screenshotPixels[index + 2] & 0xFF) << 8) |
			      ((screenshotPixels[index + 1] & 0xFF) << 16) |
			      ((screenshotPixels[index] & 0xFF) << 24));

			index = index + 4;
		}
	}

	private int reorderChannels(int color) {
		// The low byte moves to the top, so 0x11223344 becomes 0x44112233, which turns the packed
		// RGBA order into ARGB.
		return ((color >> 0 & 0xFF) << 24) | ((color >> 8 & 0xFF) |
		      ((color >> 16 & 0xFF) << 8) |
		      ((color >> 24 & 0xFF) << 16));
	}

	/* Take the pixels read from memory from OpenGL and create a bitmap that we
	 * reorder the color channels so the image is the right display colors as
	 * the read function doesn't know the format.
	 */
	Bitmap toBitmap(int[] src, int w, int h) {
		// src is rewritten in place, so after share the pixels field holds the reordered values.
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int index = y * w + x;
				src[index] = reorderChannels(src[index]);
			}
		}
		/* Create the bitmap from the pixel array. */
		return Bitmap.createBitmap(src,
		      w,
		      h,
		      Bitmap.Config.ARGB_8888);
	}

	private Uri createMediaUri() {
		Uri imageUri = null;

		try {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			try {
				// If the insert returns null or throws, imageUri stays null, and shareBitmap
				// treats that as failure.
				imageUri = AppContext.context.getContentResolver().insert(
				      MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				      values);
			} catch (Exception e) {
				Gdx.app.log("ShareImage",
				      "Screenshot error: Can't write to external media storage.");
				e.printStackTrace();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageUri;
	}

	private boolean saveBitmap(Bitmap bitmap, Uri imageUri, int quality) {
		boolean success = false;
		if (imageUri != null) {
			try {
				OutputStream outStream = AppContext.context.getContentResolver()
				      .openOutputStream(imageUri);
				// quality is the JPEG quality from 0 to 100, and shareBitmap passes 100. Success
				// is reported only if compress and close return without throwing.
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
				outStream.close();
				success = true;
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		return success;
	}

	/* Take a bitmap, save it to the media store and then start the intent
	 * dialog to share it with another app.
	 */
	private void shareBitmap(Bitmap bitmap) {
		Uri imageUri = createMediaUri();
		if (imageUri != null && saveBitmap(bitmap, imageUri, 100)) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");
			shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			// FLAG_ACTIVITY_NEW_TASK allows startActivity on AppContext.context whatever kind of
			// Context it is.
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
			      Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			try {
				AppContext.context.startActivity(Intent.createChooser(shareIntent,
				      "Share via"));
			} catch (Exception exception) {
				Gdx.app.log("ShareImage",
				      "Cannot start screenshot share intent!");
				exception.printStackTrace();
			}
		}
	}

	public void share() {
		Bitmap bitmap = toBitmap(this.pixels, this.width, this.height);
		shareBitmap(bitmap);
	}

}
