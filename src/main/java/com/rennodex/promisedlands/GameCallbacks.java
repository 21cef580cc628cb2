/*
 * Start and stop hooks that GameActivity implements with empty bodies.
 */
package com.rennodex.promisedlands;

public interface GameCallbacks {
	public void onPlatformStart();
	public void onPlatformStop();
}
