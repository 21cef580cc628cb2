/*
 * A Runnable that pauses the activity's game services and logs the message of any exception
 * instead of letting it reach the thread that runs it.
 */
package com.rennodex.promisedlands;

import com.badlogic.gdx.Gdx;

class PauseServicesTask implements Runnable { final GameActivity activity;

PauseServicesTask(GameActivity gameactivity) {

	activity = gameactivity;
}

	@Override
	public void run() {
		try {
			activity.gameServices.pause();
		} catch (Exception e) {
			Gdx.app.log("Exception", "" + e.getMessage());
		}
	}
}
