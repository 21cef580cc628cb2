/*
 * Loads bitmap fonts from Fonts/<name>.fnt on first request and caches them by name, with a shared
 * instance created lazily through getInstance. The constructor registers the manager with the
 * global state manager as a lifecycle listener, so dispose and reset run when levels or games
 * change. getFont always goes through loadFont, so callers need not preload a font.
 */
package com.game.graphics;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.c.engine.GameGlobals;
import com.game.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FontManager implements Lifecycle
{
	private static FontManager instance = null;
	
	private HashMap<String, BitmapFont> fontCache = new HashMap<String, BitmapFont>();
	private List<String> fontNames = new ArrayList<String>();

	public FontManager()
	{
		GameGlobals.stateManager.addListener(this);
	}

	public static FontManager getInstance()
	{
		if (instance == null)
		{
			instance = new FontManager();
		}

		return instance;
	}

	public BitmapFont getFont(String name)
	{
        loadFont(name);

        return fontCache.get(name);
	}

	public void loadFont(String fontName)
	{
		if (!fontCache.containsKey(fontName))
		{
			Gdx.app.log("FontManager", "Loading font: " + fontName);
			FileHandle file;
			// Android reads the file as an internal asset; other platforms read it from local
			// storage.
			if (Gdx.app.getType() == ApplicationType.Android)
			{
				file = Gdx.files.getFileHandle("Fonts/" + fontName + ".fnt", FileType.Internal);
			}
			else
			{
				file = Gdx.files.getFileHandle("Fonts/" + fontName + ".fnt", FileType.Local);
			}

			BitmapFont font = new BitmapFont(file, false);
			fontCache.put(fontName, font);
		}
	}

	@Override
	public void dispose()
	{
		// The names are copied first so disposal walks a fixed list of the cache's keys.
		fontNames = new ArrayList<String>(fontCache.keySet());

		for (int i = 0; i < fontNames.size(); i++)
		{
            fontCache.get(fontNames.get(i)).dispose();
		}

		// Clearing after disposal makes the next getFont load a fresh font instead of returning a
		// disposed one.
		fontCache.clear();
	}

	@Override
	public void reset()
	{
		// reset drops the cached fonts without disposing them, so later requests load new copies.
		fontCache.clear();
		fontNames.clear();
	}
}
