/*
 * Shows a purchase offer as a DialogBox with two buttons mirrored 218 scaled units either side of
 * center. The owner calls update every frame and draw to render; update returns true once the
 * prompt should close, on Back or on release over a button, logging an analytics event and, for
 * unlock, also starting the in-app purchase.
 */
package com.rennodex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.c.engine.GameGlobals;
import com.game.input.Pointer;
import com.rennodex.screens.MenuButton;

public class BulldozerPrompt {
	/**
	 * Button under the pointer: -1 none, 0 unlock, 1 no thanks; draw highlights it.
	 */
	int selection = -1;
	DialogBox dialog;
	boolean wasTouched = false;
	MenuButton unlockButton;
	MenuButton noThanksButton;

	BulldozerPrompt(String text)
	{
		this.dialog = new DialogBox(text);
		unlockButton = new MenuButton(GameGlobals.screenScale * -50, "unlock", 0.48f);
		unlockButton.offsetX = -218 * GameGlobals.screenScale;
		noThanksButton = new MenuButton(GameGlobals.screenScale * -50, "no thanks", 0.48f);
		noThanksButton.offsetX = 218 * GameGlobals.screenScale;
	}
	
	public void draw(SpriteBatch batch) {
		this.dialog.draw(batch);
		this.unlockButton.draw(batch, selection == 0);
		this.noThanksButton.draw(batch, selection == 1);
	}

	public boolean update(float dt)
	{
		if(Gdx.input.isKeyPressed(Keys.BACK)) {
			GameGlobals.analytics.logEvent("Cancel_bulldozer");
			return true;
		}
		
		this.dialog.update(dt);
		
		// A button fires when the touch that was over it is released
		if(wasTouched && !Gdx.input.isTouched() && selection >= 0)
		{
			switch(selection)
			{
			case 0:
				GameGlobals.platform.startInAppPurchase("remove_tiles_1");
				GameGlobals.analytics.logEvent("Buy_bulldozer");
				return true;
			case 1:
				GameGlobals.analytics.logEvent("Cancel_bulldozer");
				return true;
			default:
				break;
			
			}
		}
		
		// Runs after the release check, so a release acts on last frame's selection; no thanks is
		// tested last and wins where both buttons contain the point.
		Vector2 location = Pointer.getPosition();
		
		selection = -1;
		if(unlockButton.contains(location.x, location.y))
		{
			selection = 0;
		}
		
		if(noThanksButton.contains(location.x, location.y))
		{
			selection = 1;
		}
		
		wasTouched = Gdx.input.isTouched();
		
		return false;
	}
}
