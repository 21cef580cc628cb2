package com.game.graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

/**
 * Pooled particle state. It is created dead at the origin; the emitter sets its direction, colors
 * and timing when it spawns.
 */
public class Particle
{
	/** The current position of the particle */
	Vector2 position;
	/** The current speed of the particle in pixels per second */
	float speed;
	/** The current direction the particle is heading in */
	Vector2 direction;
	/** Whether the particle is currently alive */
	boolean alive;
	/** The total initial lifetime assigned to the particle */
	float lifetime;
	/** The current time left before the particle expires */
	float timeLeft;
	/** The color that this particle should start at in its lifetime */
	Color startColor;
	/** The color that this particle should end at in its lifetime */
	Color endColor;
	
	public Particle()
	{
		this.position = new Vector2(0.0f, 0.0f);
		this.alive = false;
	}
}
