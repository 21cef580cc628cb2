/*
 * Event logger that writes each event to the application log under a fixed tag.
 */
package com.game.analytics;

import com.badlogic.gdx.Gdx;

public class FlurryEventLogger implements EventLogger
{
	@Override
	public void logEvent(String event)
	{
		Gdx.app.log("Flurry", "LogEvent: " + event);
	}
}
