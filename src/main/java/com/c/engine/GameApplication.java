/*
 * libGDX application listener that sets up global state and forwards lifecycle and frame calls to
 * a StateManager. The constructor fills GameGlobals with services, platform bridge, analytics, a
 * starting error code and ads enabled. create reads the screen size, computes the scale, creates
 * the audio manager and initialises the state manager. Each render updates with the frame delta,
 * then draws.
 */
package com.c.engine;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.game.analytics.FlurryEventLogger;
import com.game.audio.AudioManager;
import com.game.listeners.SessionListener;
import com.game.platform.DefaultNativeBridge;

public class GameApplication implements ApplicationListener {

	protected SessionListener gameServices;

	public static String logTag = "Default";

	protected StateManager stateManager;

	public GameApplication(String logTag, StateManager stateManager, SessionListener gameServices)
	{
		// logTag is static, so each construction replaces the tag for every instance; pause also
		// uses it as the preferences name.
		this.logTag = logTag;
		this.stateManager = stateManager;
		this.gameServices = gameServices;
		GameGlobals.gameServices = gameServices;
		GameGlobals.platform = new DefaultNativeBridge();
		GameGlobals.analytics = new FlurryEventLogger();
        GameGlobals.errorCode = 32767;
        GameGlobals.adsEnabled = true;
	}

	public void updateScale() {
		float heightScale = (float) GameGlobals.screenHeight /  (float) GameGlobals.designHeight;
		float widthScale = (float) GameGlobals.screenWidth / (float) GameGlobals.designWidth;
		// The larger ratio wins. A 1080x1800 screen gives widthScale 1.5 and heightScale 1.40625,
		// so screenScale is 1.5 and scaleOffset is -0.5.
		GameGlobals.screenScale =  widthScale > heightScale ? widthScale: heightScale;
        GameGlobals.scaleOffset = 1 - GameGlobals.screenScale;

        Gdx.app.log("Application", "heightScale: " + heightScale + " widthScale:" + widthScale + " ScreenScale: " + GameGlobals.screenScale);
	}

	@Override
	public void create() {
		Gdx.app.log(logTag, "create()");
		GameGlobals.screenWidth = Gdx.graphics.getWidth();
		GameGlobals.screenHeight = Gdx.graphics.getHeight();
        Gdx.app.log("Application", "ScreenWidth: " + GameGlobals.screenWidth + " ScreenHeight:" + GameGlobals.screenHeight);
		GameGlobals.screenCenterX = Gdx.graphics.getWidth() / 2;
		GameGlobals.screenCenterY = Gdx.graphics.getHeight() / 2;
		updateScale();
		GameGlobals.audioManager = new AudioManager();
		Gdx.input.setCatchBackKey(true);
		// A null from the constructor is replaced here, so render, pause and resume always have a
		// manager after create.
		if(stateManager==null) {
			stateManager = new StateManager();
		}
        stateManager.init(this);
	}

	@Override
	public void dispose() {
		Gdx.app.log(logTag, "dispose()");
		GameGlobals.audioManager.dispose();
	}

	@Override
	public void pause() {
		Gdx.app.log(logTag, "pause()");
		stateManager.pause();
		Gdx.app.getPreferences(logTag).flush();
	}

	@Override
	public void render() {
		stateManager.update(Gdx.graphics.getDeltaTime());
		stateManager.draw();
	}

	@Override
	public void resize(int w, int h) {
		Gdx.app.log(logTag, "resize()");
		// A resize only triggers resume, so listeners and active states are reset on each resize.
		resume();
	}

	@Override
	public void resume() {
		Gdx.app.log(logTag, "resume()");
		stateManager.resume();
	}

}
