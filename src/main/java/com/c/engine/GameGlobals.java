/*
 * Static state shared across the game: content, state manager, screen size and scale, frame
 * timing, input, audio, the ads switch, platform services and an error code.
 */
package com.c.engine;

import com.badlogic.gdx.Input;
import com.game.audio.AudioManager;
import com.game.analytics.EventLogger;
import com.game.listeners.SessionListener;
import com.game.platform.NativeBridge;
import com.game.util.ContentManager;

/**
 * Global parameters shared across the game.
 */
public class GameGlobals {
	public static ContentManager resources;
	public static StateManager stateManager;


	public static int screenWidth, screenHeight,screenCenterX, screenCenterY;
    public static float screenScale;
    public static float scaleOffset;
	/**
	 * Design resolution that GameApplication.updateScale divides the screen size by to get
	 * screenScale.
	 */
	public static int designWidth = 720, designHeight = 1280;

	public static float deltaTime, totalTime;

	public static Input input;

	public static AudioManager audioManager;

	public static boolean adsEnabled;

	public static NativeBridge platform;
	public static EventLogger analytics;
	public static SessionListener gameServices;

	/**
	 * Set to 32767 by the GameApplication constructor; AdManager.initAds overwrites it when a
	 * checksum differs.
	 */
	public static int errorCode;

}
