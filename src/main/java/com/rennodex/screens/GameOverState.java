/*
 * Shows the final score and a menu button through a screen-sized camera at the origin. Each frame,
 * update maps the pointer into that camera's world to hit-test the button. The back key, or a
 * touch released over the button, writes a fresh board, a reset HUD and empty stock to the save,
 * switches to BackgroundParticles and plays a click. The score text is fixed when the state is
 * shown, and draw only measures and centres it.
 */
package com.rennodex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.c.engine.GameGlobals;
import com.c.engine.GameState;
import com.game.graphics.FontManager;
import com.game.input.Pointer;
import com.game.util.Config;
import com.rennodex.game.Board;
import com.rennodex.game.GameHud;
import com.rennodex.game.Inventory;
import com.rennodex.game.SaveGame;

/**
 * Shows the final score. Its button, on release, or the back key returns to the splash menu over
 * the particle background, leaving a fresh game in the save.
 */
public class GameOverState extends GameState
{
	OrthographicCamera camera;
	MenuButton menuButton;
	String scoreText;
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

		// Points still pending are counted in, so a score of 900 with nothing pending reads "game
		// over\nscore: 900".
		scoreText = "game over\nscore: " + (GameHud.getInstance().score + GameHud.getInstance().pendingScore);
		menuButton = new MenuButton(GameGlobals.screenScale * -200, "menu", 1);
	}

	@Override
	public void hide()
	{

	}

	@Override
	public void update(float delta)
	{
		// selected and wasTouched still hold last frame's values here, so a release counts only if
		// the finger was over the button on the last frame it was down.
		if (Gdx.input.isKeyPressed(Keys.BACK) || (wasTouched && !Gdx.input.isTouched() && selected))
		{
			// The same fresh save as the pause menu's start over, so the next start is a new game.
			Board board = new Board(Config.getInstance().getInt("BoardSizeX"), Config.getInstance().getInt("BoardSizeY"));
			GameHud.getInstance().reset();
			Inventory.stock.clear();
			SaveGame.getInstance().save(board);

			// switchState leaves only the named state, dropping the game and this screen together.
			GameGlobals.stateManager.switchState("BackgroundParticles");
			GameGlobals.audioManager.playSound("click2", 0.7f);
		}
		// The camera sits at the origin, so this gives the same coordinates the button was placed
		// in.
		Vector2 v = Pointer.toWorld(camera.position);
		selected = menuButton.contains(v.x, v.y);
		wasTouched = Gdx.input.isTouched();
	}

	@Override
	public void draw(SpriteBatch batch)
	{
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		BitmapFont font = FontManager.getInstance().getFont("font01");
		// The font is shared, so its scale and colour are set on every draw before measuring.
		font.getData().setScale(0.8f * GameGlobals.screenScale);
		font.setColor(1, 1, 1, 1);
		GlyphLayout layout = new GlyphLayout(font, scoreText);
		// Starting at minus half the measured width centres each line's block on x = 0.
		font.draw(batch, scoreText, -layout.width / 2, GameGlobals.screenScale * 150);
		menuButton.draw(batch, selected);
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
