/*
 * Curves a TweenableFloat can follow when moving between two values.
 */
package com.game.graphics;

public enum Easing
{
	Linear,
	LinearAndBack,
	Elastic,
	Bounce,
	Cubic,
}
