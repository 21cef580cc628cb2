/*
 * Shows the tutorial steps one dialog at a time through a screen-sized camera centred on the
 * origin. Each frame, update dismisses the dialog when a touch is released and advances once the
 * dialog reports it has finished. After the last step it writes a fresh board, an empty HUD and
 * empty stock to the save, marks the save loaded, and puts GameState in its own place.
 */
package com.rennodex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.c.engine.GameGlobals;
import com.c.engine.GameState;
import com.game.util.Config;

/**
 * First run: its instructions come one after another, each tapped away. Then the save is marked
 * loaded with a fresh board, and the game starts.
 */
public class TutorialState extends GameState
{
	static final String[] steps = {
			"Welcome! Pick a tile in the bar\nat the top, then tap the board\nto place it.",
			"Three connected alike tiles\ngrow into the next tier.",
			"Tap a grown tile to harvest it.\nIt regrows in later turns.",
			"The game ends when the board\nis full. Have fun!" };

	OrthographicCamera camera;
	DialogBox dialog;
	int step;
	boolean wasTouched = false;

	@Override
	public void show()
	{
		camera = new OrthographicCamera();
		camera.viewportHeight = GameGlobals.screenHeight;
		camera.viewportWidth = GameGlobals.screenWidth;
		camera.position.set(0, 0, 0);
		camera.update();

		step = 0;
		dialog = new DialogBox(steps[step]);
	}

	@Override
	public void hide()
	{

	}

	@Override
	public void update(float delta)
	{
		// Only the release edge counts, meaning touched on the last frame but not now, so holding
		// a finger down dismisses once.
		if (wasTouched && !Gdx.input.isTouched())
		{
			dialog.dismiss();
		}
		wasTouched = Gdx.input.isTouched();

		if (dialog.update(delta))
		{
			// With four steps, finishing the fourth dialog raises step to 4, which equals the
			// length, so the save branch runs.
			if (++step < steps.length)
			{
				dialog = new DialogBox(steps[step]);
			}
			else
			{
				// The same fresh save as the pause menu's start over, now marked loaded.
				SaveGame.getInstance().loaded = true;
				Board board = new Board(Config.getInstance().getInt("BoardSizeX"), Config.getInstance().getInt("BoardSizeY"));
				GameHud.getInstance().reset();
				Inventory.stock.clear();
				SaveGame.getInstance().save(board);

				// Queuing this state's removal before setState replaces the tutorial with the game
				// instead of stacking the game above it.
				GameGlobals.stateManager.queueRemoval();
				GameGlobals.stateManager.setState("GameState");
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch)
	{
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		dialog.draw(batch);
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
