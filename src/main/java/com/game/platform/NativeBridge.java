/*
 * Calls the game makes into platform code: purchases, music status and screenshot sharing.
 */
package com.game.platform;

import com.badlogic.gdx.graphics.Pixmap;

public interface NativeBridge
{
	void startInAppPurchase(String product);
	
	boolean isBackgroundMusicPlaying();
	
	void shareScreenshot(Pixmap pixmap);
}
