/*
 * Abstract base that builds sprites from texture atlases held in its AssetManager, optionally
 * scaled by the global screen scale for high-density screens. Each sprite it creates has its
 * origin at the centre, so rotation and scaling turn about the middle. A region missing from the
 * atlas is logged and returned as null. The named atlas must already be loaded in assets.
 */
package com.game.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.c.engine.GameGlobals;
import com.game.lifecycle.Lifecycle;

public abstract class ContentManager implements Lifecycle
{
    public AssetManager assets;

	public Sprite createScaledSprite(String atlasName, String name, float scale)
	{
		Sprite sprite = assets.get(atlasName, TextureAtlas.class).createSprite(name);

		if (sprite == null)
		{
			Gdx.app.log("ContentManager", "Sprite (" + name + ") could not be created");
		}
		else
		{
            // The origin is set after resizing, so a 64 by 32 region at scale 2 becomes 128 by 64
            // with its origin at 64, 32.
            sprite.setSize(sprite.getWidth() * scale, sprite.getHeight() * scale);
			sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
		}
		return sprite;
	}

	public Sprite createSprite(String atlas, String name, boolean handleHighDPI)
	{
		Sprite sprite;

		if (handleHighDPI)
		{
			sprite = this.createScaledSprite(atlas, name, GameGlobals.screenScale);
		}
		else
		{
			sprite = assets.get(atlas, TextureAtlas.class).createSprite(name);

			if (sprite == null)
			{
				Gdx.app.log("ContentManager", "Sprite (" + name + ") could not be created");
			}
			else
			{
                sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
			}
		}
		return sprite;
	}
}
