/*
 * Draws a button sprite with a centred label and tests points against the same rectangle. The
 * highlighted and plain sprites share one set of bounds, worked out again on each draw from
 * offsetX, y, width and height.
 */
package com.rennodex.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.c.engine.GameGlobals;
import com.game.graphics.FontManager;
import com.rennodex.setup.AssetLoader;

/**
 * Menu button centred on offsetX at height y, in the world of a camera at the origin. At scale 1
 * it is 840 scaled units wide, so two at 0.48 fit side by side at offsetX ±218.
 */
public class MenuButton
{
	public float offsetX = 0;
	float y;
	float width;
	float height;
	float alpha = 1;
	String text;
	Sprite background;
	Sprite highlight;

	public MenuButton(float y, String text, float scale)
	{
		this.y = y;
		this.text = text;
		// Width scales with both the button scale and the screen, but height scales only with the
		// screen; at scale 0.48 and screenScale 1 the button is 403.2 wide and 100 high.
		width = 840 * scale * GameGlobals.screenScale;
		height = 100 * GameGlobals.screenScale;
		background = GameGlobals.resources.createSprite(AssetLoader.gameAtlasPath, "button", false);
		highlight = GameGlobals.resources.createSprite(AssetLoader.gameAtlasPath, "buttonactive", false);
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void setAlpha(float alpha)
	{
		this.alpha = alpha;
	}

	public boolean contains(float x, float y)
	{
		// The edges count as inside: at scale 1, screenScale 1 and offsetX 0, x = 420 hits and x =
		// 421 misses.
		return Math.abs(x - offsetX) <= width / 2 && Math.abs(y - this.y) <= height / 2;
	}

	public void draw(SpriteBatch batch, boolean highlighted)
	{
		Sprite sprite = highlighted ? highlight : background;
		// Bounds are set on every draw because offsetX is public and can change after
		// construction.
		sprite.setBounds(offsetX - width / 2, y - height / 2, width, height);
		sprite.setColor(1, 1, 1, alpha);
		sprite.draw(batch);

		BitmapFont font = FontManager.getInstance().getFont("font01");
		font.getData().setScale(0.5f * GameGlobals.screenScale);
		font.setColor(1, 1, 1, alpha);
		GlyphLayout layout = new GlyphLayout(font, text);
		// BitmapFont draws from the top of the text, so adding half the text height centres the
		// label vertically on y.
		font.draw(batch, text, offsetX - layout.width / 2, y + layout.height / 2);
	}
}
