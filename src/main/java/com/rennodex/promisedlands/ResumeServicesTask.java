/*
 * A Runnable that resumes the activity's game services and logs the message of any exception
 * instead of letting it reach the thread that runs it.
 */
package com.rennodex.promisedlands;

import com.badlogic.gdx.Gdx;

class ResumeServicesTask implements Runnable { final GameActivity activity;

ResumeServicesTask(GameActivity gameactivity) {

	activity = gameactivity;
}

	@Override
	public void run() {
		try {
			activity.gameServices.resume();
		} catch (Exception e) {
			Gdx.app.log("Exception", "" + e.getMessage());
		}
	}
}
