/*
 * Draws a text panel from three atlas sprites (top, a middle stretched to the text height,
 * bottom), centered on x = 0 with its top at two thirds of screenCenterY. One 0.33 s linear fade
 * drives the alpha of the sprites and text: the constructor starts a fade-in, dismiss starts a
 * fade-out, and update must run each frame to advance it and copy the alpha onto the sprites.
 */
package com.rennodex.game;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.c.engine.GameGlobals;
import com.game.graphics.Easing;
import com.game.graphics.FontManager;
import com.game.graphics.TweenableFloat;
import com.rennodex.setup.AssetLoader;

public class DialogBox {
	Sprite topSprite;
	Sprite middleSprite;
	Sprite bottomSprite;
	
	TweenableFloat fade = new TweenableFloat(0);
	String text;
	
	public DialogBox(String text) {
		this.text = text;
		

		BitmapFont font = FontManager.getInstance().getFont("font01");
		// The font is shared, so its scale is set here for measuring and again in draw before
		// rendering.
		font.getData().setScale(0.5f * GameGlobals.screenScale);
		GlyphLayout bounds = new GlyphLayout(font, text);
		
		float top = GameGlobals.screenCenterY * 0.6666667f;
		
		topSprite = GameGlobals.resources.createSprite(AssetLoader.gameAtlasPath, "topdialog", true);
		topSprite.setPosition(-topSprite.getWidth() / 2, top);
		topSprite.setColor(1,1,1,0);

		middleSprite = GameGlobals.resources.createSprite(AssetLoader.gameAtlasPath, "middledialog", true);
		middleSprite.setSize(middleSprite.getWidth(), bounds.height);
		middleSprite.setPosition(-middleSprite.getWidth() / 2, top - middleSprite.getHeight());
		middleSprite.setColor(1,1,1,0);

		bottomSprite = GameGlobals.resources.createSprite(AssetLoader.gameAtlasPath, "botdialog", true);
		// Sits below the middle piece so the three stack without gaps; e.g. top 200, middle height
		// 40, bottom height 30 puts it at 130.
		bottomSprite.setPosition(-bottomSprite.getWidth() / 2, top - (bottomSprite.getHeight() + middleSprite.getHeight()));
		bottomSprite.setColor(1,1,1,0);

		fade.start(0, 1, .33f, Easing.Linear);
	}
	
	
	public void dismiss()
	{
		// Ignored while a fade is running, so repeated taps don't restart it.
		if(fade.isComplete())
		{
			GameGlobals.audioManager.playSound("click2", 0.7f);
			fade.start(1, 0, .33f, Easing.Linear);
		}
	}

	public void draw(SpriteBatch batch) {
		this.topSprite.draw(batch);
		this.middleSprite.draw(batch);
		this.bottomSprite.draw(batch);
		BitmapFont font = FontManager.getInstance().getFont("font01");
		font.getData().setScale(0.5f * GameGlobals.screenScale);
		font.setColor(1, 1, 1, fade.getValue());
		GlyphLayout bounds = new GlyphLayout(font, text);
		font.draw(batch, text, -bounds.width / 2, topSprite.getY());
	}



	public boolean update(float dt) {
		fade.update(dt);
		this.topSprite.setColor(1,1,1, fade.getValue());
		this.middleSprite.setColor(1,1,1, fade.getValue());
		this.bottomSprite.setColor(1,1,1, fade.getValue());
		// True once a fade has ended at alpha 0, that is after the dismiss fade-out finishes.
		return fade.getValue() == 0 && fade.isComplete();
	}
	
	public boolean isFinished()
	{
		return fade.isComplete();
	}
}
