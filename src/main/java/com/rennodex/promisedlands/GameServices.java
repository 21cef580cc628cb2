package com.rennodex.promisedlands;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.GamesClient;

/**
 * The activity's helper for the games client. The player's sign-in is kept across stop and start,
 * and across pause and resume.
 */
public class GameServices {
	final Activity activity;
	GameCallbacks callbacks;
	GamesClient client;
	boolean signedIn = false;

	public GameServices(Activity activity) {
		this.activity = activity;
	}

	/** clients: 1 asks for the games client, the only one used. */
	public void connect(GameCallbacks callbacks, int clients) {
		this.callbacks = callbacks;
		client = new GamesClient(activity);
	}

	public void onStart(Activity activity) {
		resume();
	}

	public void onStop() {
		pause();
	}

	public void pause() {
		client.disconnect();
	}

	public void resume() {
		if (signedIn) {
			signIn();
		}
	}

	/** Tells the callbacks whether the sign-in succeeded. */
	public void signIn() {
		client.connect();
		signedIn = client.isConnected();
		if (signedIn) {
			callbacks.onPlatformStart();
		} else {
			callbacks.onPlatformStop();
		}
	}

	public void signOut() {
		signedIn = false;
		client.disconnect();
	}

	public boolean isSignedIn() {
		return client.isConnected();
	}

	/** The leaderboard and achievement screens return nothing to act on. */
	public void handleActivityResult(int requestCode, int responseCode, Intent intent) {
	}

	public GamesClient getClient() {
		return client;
	}
}
