package com.game.lifecycle;

/**
 * Per-level and per-game cleanup hooks: dispose frees, reset prepares a fresh game.
 */
public interface Lifecycle
{
	/**
	 * Disposes of resources that should be freed when changing levels.
	 */
	void dispose();
	
	/**
	 * Resets the state of the lifecycle to be ready for a new game. 
	 */
	void reset();
}
