/*
 * Hosts the libGDX game on Android and registers itself in GameGlobals as the engine's platform
 * and analytics hooks. Game services, billing, ads and Flurry follow the activity lifecycle: they
 * are created in onCreate, started in onStart and stopped in onStop, and billing is disposed in
 * onDestroy. Pausing and resuming services and sharing screenshots are posted as Runnables to
 * AppContext.uiHandler, which GameSetup.initServices creates during onCreate. Purchase results
 * come back through onInventoryLoaded and through the billing setup callback, and they set
 * GameGlobals.adsEnabled and StartupFlags.skipIntro.
 */
package com.rennodex.promisedlands;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;
import com.c.engine.AppContext;
import com.c.engine.GameApplication;
import com.c.engine.GameGlobals;
import com.c.ads.AdManager;
import com.game.analytics.EventLogger;
import com.game.listeners.SessionListener;
import com.game.platform.NativeBridge;
import com.flurry.android.FlurryAgent;
import com.rennodex.error.BillingHelper;
import com.rennodex.error.ErrorInfo;
import com.rennodex.error.PlatformHost;
import com.rennodex.error.Purchase;
import com.rennodex.setup.StartupFlags;
import com.galnotia.SignatureGuard;

public class GameActivity extends AndroidApplication
 implements NativeBridge,
 EventLogger,
 SessionListener,
 PlatformHost,
 GameCallbacks {

	protected BillingHelper billing;
	protected GameServices gameServices;

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
	      Intent intent) {
		// Billing sees every result first. The superclass and game services get it only when
		// handleActivityResult returns false.
		if (!billing.handleActivityResult(requestCode, responseCode, intent)) {
			super.onActivityResult(requestCode, responseCode, intent);
			gameServices.handleActivityResult(requestCode, responseCode,
			      intent);
		}
	}
	
	@Override
	public void onBackPressed () {
		if (!AdManager.onBackPressed()) {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		config.useWakelock = true;

		initialize(new GameApplication ("Land Fall", new com.rennodex.setup.GameSetup(), this), config);

		// initServices creates AppContext.uiHandler, which billing setup's inventory check and the
		// posted tasks below need, so it runs before billing starts.
		GameSetup.initServices(this);
		// A signature mismatch is only recorded in GameGlobals.errorCode, and startup continues.
		GameSetup.checkSignature(this);

		GameGlobals.platform = this;
		GameGlobals.analytics = this;
		
		AppContext.context = this;

		// SERVICES
		gameServices = new GameServices(this);
		gameServices.connect(this, 1);

		billing = new BillingHelper(this, GameSetup.getLicenseKey());
		// The listener keeps this activity so that, on success, it can hand the billing field to
		// the inventory check.
		billing.startSetup(new GameActivity$1(this));
		
		SignatureGuard.checkSignature(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdManager.onDestroy(this);
		
		billing.dispose();
		// Every other billing call in this class dereferences this field, so none of them may run
		// after onDestroy.
		billing = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onPlatformStart() {
	}

	@Override
	public void onPlatformStop() {
	}

	@Override
	public void pauseServices() {
		// Posted to the UI handler rather than run on the caller's thread. PauseServicesTask
		// receives this activity.
		AppContext.uiHandler.post(new PauseServicesTask(this));
	}

	@Override
	public void signIn() {
		gameServices.signIn();
	}

	@Override
	public void signOut() {
		gameServices.signOut();
	}

	@Override
	public boolean isReady() {
		return gameServices.isSignedIn();
	}

	@Override
	public boolean isBackgroundMusicPlaying() {
		// Each query also re-runs the APK CRC check, which may set GameGlobals.errorCode. The
		// answer itself comes from AudioManager.isMusicActive.
		GameSetup.checkApkCrc(this);
		AudioManager audioMgr = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
    return audioMgr.isMusicActive(); 
	}

	@Override
	public void logEvent(String event) {
		FlurryAgent.logEvent(event);
	}

	@Override
	public void resumeServices() {
		AppContext.uiHandler.post(new ResumeServicesTask(this));
	}

	@Override
	public void reportResult(int score, String leaderboard) {
		// When the player is not signed in, the score is dropped without any notice.
		if (isReady()) {
			gameServices.getClient()
			      .submitScore(leaderboard, score);
		}
	}

	@Override
	public void showLeaderboards() {
		Intent leaderboard = gameServices
		      .getClient()
		      .getAllLeaderboardsIntent();
		// Request code 1001 here, and 1000 for achievements, return through onActivityResult to
		// game services unless billing returns true for them first.
		startActivityForResult(leaderboard, 1001);
	}

	@Override
	public void shareScreenshot(Pixmap pixmap) {
		AppContext.uiHandler.post(new ScreenshotTask(this, pixmap));
	}

	@Override
	public void showAchievements() {
		Intent achievements = gameServices
		      .getClient()
		      .getAchievementsIntent();
		startActivityForResult(achievements, 1000);
	}

	@Override
	protected void onStart() {
		super.onStart();
		gameServices.onStart(this);
		AdManager.startAds(this);

		// The Flurry session opened here is closed by onEndSession in onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		gameServices.onStop();
		AdManager.onStop(this);
		
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void trackEvent(String event) {
		if (isReady()) {
			gameServices.getClient()
			      .unlockAchievement(event);
		}
	}

	@Override
	public void startInAppPurchase(String prodid) {
		final int REQUEST_CODE = 10001;
		// The purchase result returns through onActivityResult with this request code, where
		// billing handles it, and this activity is also passed as the listener.
		billing.launchPurchaseFlow(this, prodid, REQUEST_CODE, this, "");
	}

	@Override
	public void onInventoryLoaded(ErrorInfo error, Purchase purchase) {
		// A successful purchase of the first SKU turns ads off, and one of the second SKU sets
		// skipIntro. A failure or any other SKU changes nothing.
		if (!error.isFailure()) {
			if (purchase.getSku().equals(GameSetup.getSkuOne())) {
				GameGlobals.adsEnabled = false;
			}
			else
			if (purchase.getSku().equals(GameSetup.getSkuTwo())) {
				StartupFlags.skipIntro = true;
			}
		}
	}
}
