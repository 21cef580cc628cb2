package com.rennodex.promisedlands;

import com.badlogic.gdx.Gdx;

class GameActivity$3 implements Runnable { final GameActivity activity;

GameActivity$3(GameActivity gameactivity) {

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
