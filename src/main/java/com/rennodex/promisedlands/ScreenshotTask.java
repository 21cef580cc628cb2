/*
 * A Runnable that GameActivity.shareScreenshot posts to the UI handler. It copies the pixmap's
 * whole pixel buffer into a byte array and hands it, with the pixmap's width and height, to
 * ScreenshotBuffer to share. Any exception is logged by its message only.
 */
package com.rennodex.promisedlands;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;

import java.nio.ByteBuffer;

class ScreenshotTask implements Runnable { final GameActivity activity;
Pixmap pixmap;

ScreenshotTask(GameActivity gameactivity, Pixmap pixmap) {

	activity = gameactivity;
	this.pixmap = pixmap;
}

	@Override
	public void run() {
		try {
			ByteBuffer pix = pixmap.getPixels ();
			// Rewinding sets the position back to zero, so remaining() covers the whole buffer
			// whatever an earlier reader left.
			pix.rewind ();
			
			byte[] bytes = new byte[pix.remaining()];
			pix.get(bytes);
			ScreenshotBuffer buffer = new ScreenshotBuffer(bytes,
			      pixmap.getWidth(), pixmap.getHeight());
			buffer.share ();
		} catch (Exception ex)
		{
		  Gdx.app.log("Raven", "" + ex.getMessage());
		}
	}
}
