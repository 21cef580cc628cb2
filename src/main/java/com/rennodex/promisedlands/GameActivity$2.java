package com.rennodex.promisedlands;

import com.badlogic.gdx.Gdx;

class GameActivity$2 implements Runnable { final GameActivity activity;

GameActivity$2(GameActivity gameactivity) {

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
