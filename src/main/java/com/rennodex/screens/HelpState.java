/*
 * Shows the rules over a translucent dark panel, with a back button, through a screen-sized camera
 * centred on the origin. Each frame, update hit-tests the button with the pointer mapped into that
 * camera's world. The back key, or a touch released over the button, swaps this state for
 * SplashState, leaving the states below it in place, and plays a click.
 */
package com.rennodex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.c.engine.GameGlobals;
import com.c.engine.GameState;
import com.game.graphics.FontManager;
import com.game.input.Pointer;
import com.rennodex.setup.AssetLoader;

/**
 * How to play, over the particle background. Back, on release or by key, returns to the splash.
 */
public class HelpState extends GameState
{
	/**
	 * Six lines drawn as one block; draw centres the block by its widest line.
	 */
	static final String rules =
			"Pick a tile in the bar at the top and tap an empty cell to place it.\n"
			+ "Placing costs the resources shown beside the tile.\n"
			+ "Three or more connected alike tiles grow into the next tier and score.\n"
			+ "Tap a grown tile to harvest its resources; it regrows in later turns,\n"
			+ "as long as the lakes give it energy. Volcanoes leave fertile land,\n"
			+ "where farms and berries grow. The game ends when the board is full.";

	OrthographicCamera camera;
	Sprite background;
	MenuButton backButton;
	boolean selected = false;
	boolean wasTouched = false;

	@Override
	public void show()
	{
		camera = new OrthographicCamera();
		camera.viewportHeight = GameGlobals.screenHeight;
		camera.viewportWidth = GameGlobals.screenWidth;
		camera.position.set(0, 0, 0);
		camera.update();

		// A single black pixel, stretched to the full screen and tinted to dark grey at half
		// alpha, dims the particle background behind the text.
		background = GameGlobals.resources.createSprite(AssetLoader.gameAtlasPath, "blackpixel", false);
		background.setSize(GameGlobals.screenWidth, GameGlobals.screenHeight);
		// The camera is centred on the origin, so the screen's lower-left corner is at minus the
		// screen centre.
		background.setPosition(-GameGlobals.screenCenterX, -GameGlobals.screenCenterY);
		background.setColor(0.2f, 0.2f, 0.2f, 0.5f);

		backButton = new MenuButton(GameGlobals.screenScale * -250, "back", 1);
	}

	@Override
	public void hide()
	{

	}

	@Override
	public void update(float delta)
	{
		// selected and wasTouched still hold last frame's values, so a release counts only over
		// the button it was last down on.
		if (Gdx.input.isKeyPressed(Keys.BACK) || (wasTouched && !Gdx.input.isTouched() && selected))
		{
			// Queuing removal before setState replaces only this state, so the stack goes from
			// Logo, BackgroundParticles, HelpMenu to Logo, BackgroundParticles, SplashState.
			GameGlobals.stateManager.queueRemoval();
			GameGlobals.stateManager.setState("SplashState");
			GameGlobals.audioManager.playSound("click2", 0.7f);
		}
		Vector2 v = Pointer.toWorld(camera.position);
		selected = backButton.contains(v.x, v.y);
		wasTouched = Gdx.input.isTouched();
	}

	@Override
	public void draw(SpriteBatch batch)
	{
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		background.draw(batch);
		BitmapFont font = FontManager.getInstance().getFont("font01");
		// At 0.4 the font is smaller than the 0.8 of the game over screen, so the six rule lines
		// fit between y = 250 and the button at -250.
		font.getData().setScale(0.4f * GameGlobals.screenScale);
		font.setColor(1, 1, 1, 1);
		GlyphLayout layout = new GlyphLayout(font, rules);
		font.draw(batch, rules, -layout.width / 2, GameGlobals.screenScale * 250);
		backButton.draw(batch, selected);
		batch.end();
	}

	@Override
	public void dispose()
	{

	}

	@Override
	public void reset()
	{

	}
}
