/*
 * Native bridge that only logs each request. Because it reports that no background music is
 * playing, the audio manager's own music is never held back by the platform.
 */
package com.game.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;

public class DefaultNativeBridge implements NativeBridge
{
	@Override
	public void shareScreenshot(Pixmap pixmap)
	{
		Gdx.app.log("Platform", "Sharing screenshot!");
	}
	
	@Override
	public void startInAppPurchase(String product)
	{
		Gdx.app.log("Platform", "StartInAppPurchase");
	}
	
	@Override
	public boolean isBackgroundMusicPlaying()
	{
		Gdx.app.log("Platform", "IsBackgroundMusicPlaying");
		return false;
	}
}
