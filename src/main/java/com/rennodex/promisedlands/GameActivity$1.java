/*
 * Receives the result of the billing setup that GameActivity starts. Only when setup succeeded
 * does it log and pass the activity's BillingHelper to GameSetup.queueInventoryCheck.
 */
package com.rennodex.promisedlands;

import com.badlogic.gdx.Gdx;
import com.rennodex.error.ErrorInfo;
import com.rennodex.error.InventoryListener;

class GameActivity$1 implements InventoryListener { final GameActivity activity;

GameActivity$1(GameActivity gameactivity) {

	activity = gameactivity;
}

	@Override
	public void onSetupFinished(ErrorInfo result) {
		if (result.isSuccess()) {
			Gdx.app.log("InApp", "In App billing setup correctly!");
			GameSetup.queueInventoryCheck(activity.billing);
		}
	}
}
