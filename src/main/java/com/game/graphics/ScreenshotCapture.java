package com.game.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.c.engine.GameGlobals;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ScreenshotCapture
{
	public static Pixmap captureScreen()
	{
		// Captures the whole screen at the sizes held in GameGlobals.
		int x = 0, y = 0, width = GameGlobals.screenWidth, height = GameGlobals.screenHeight;

		// read the pixels from OpenGL.
		// NOTE: each pixel takes 4 bytes, in RGBA format.
		Gdx.gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);
		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		ByteBuffer pixels = pixmap.getPixels();
		// Reads straight into the pixmap's buffer; with pack alignment 1, each row is exactly
		// width * 4 bytes.
		Gdx.gl.glReadPixels(x, y, width, height, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixels);

		// we need to flip the screen vertically, so we need to read row by row
        byte[] lines = new byte[width * height * 4];
		int numBytesPerLine = width * 4;
		// OpenGL returns rows bottom-up, so row i takes source row height - 1 - i. Example: height
		// 480, row 0 takes row 479.
		for (int i = 0; i < height; i++)
		{
			((Buffer) pixels).position((height - i - 1) * numBytesPerLine);
			pixels.get(lines, i * numBytesPerLine, numBytesPerLine);
		}
		((Buffer) pixels).clear();
		// clear reset the position to 0, so the flipped rows overwrite the buffer from the start.
		pixels.put(lines);

		return pixmap;
	}
}
