/*
 * Area over which an emitter spreads its particles' spawn positions.
 */
package com.game.graphics;

public enum EmitterShape
{
	Radius,
	Line
}
