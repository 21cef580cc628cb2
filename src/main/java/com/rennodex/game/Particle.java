/*
 * Animates one resource icon that flies from a start point toward a target while fading out. It
 * sets off in a random direction at a third of its top speed, speeds up on each update and turns
 * toward the target more sharply once at full speed. update returns true when the particle comes
 * within a small radius of the target or leaves the screen sideways, which tells the caller it is
 * finished.
 */
package com.rennodex.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.c.engine.GameGlobals;
import com.game.graphics.Easing;
import com.game.graphics.TweenableFloat;
import com.game.util.Geometry;
import com.game.util.GameUtils;

public class Particle {

	Sprite sprite;
		
	public ResourceType resource;
	
	float speed = 0f;
	
	Vector2 position;
	Vector2 target;
	Vector2 direction;
	
	/**
	 * Starts at 1 and is retargeted toward 0; render uses its value as the sprite's alpha, so the
	 * icon fades.
	 */
	TweenableFloat spin = new TweenableFloat(1.0f);
	
	float maxSpeed;
	/**
	 * Holds the current speed in pixels per second, capped at maxSpeed.
	 */
	float travelled;
	
	public boolean settled = true;

	public Particle(ResourceType resource, Vector2 position, Vector2 target) {
		this.resource = resource;
		this.sprite = resource.getSprite();
		this.position = position.cpy();
		// Shifting by half the sprite size centres the icon on the start point.
		this.position.x -= sprite.getWidth() / 2f;
		this.position.y -= sprite.getHeight() / 2f;
		this.target = target.cpy();
		
		float startAngle = GameUtils.randomFloat(0f, 2f * (float) Math.PI);
		direction = Geometry.unitVector(startAngle);
		maxSpeed = GameUtils.randomFloat(0.8f, 1f) * 550f * GameGlobals.screenScale;
		travelled = maxSpeed / 3f;
		speed = GameUtils.randomFloat(0.6f, 1f) * 6f * GameGlobals.screenScale;
		
		spin.retarget(0f, GameUtils.randomFloat(2.5f, 3.5f), Easing.Linear);
	}

	public void render(SpriteBatch spriteBatch) {
		sprite.setPosition(position.x, position.y);
		
		sprite.setColor(1f, 1f, 1f, spin.getValue());
		sprite.draw(spriteBatch);
	}

	public boolean update(float delta) {
		if (!settled) {
			// Once not settled, the speed cap rises to 750 scaled pixels per second.
			maxSpeed = 750f * GameGlobals.screenScale;
		}
		
		position.x += direction.x * travelled * delta;
		position.y += direction.y * travelled * delta;

		// The ramp runs per call, not per second. For example, a cap of 600 starts at 200 and
		// climbs 10 per update, so it reaches the cap after 40 calls.
		travelled += maxSpeed / 60f;
		if (travelled > maxSpeed) {
			travelled = maxSpeed;
		}
		
		Vector2 vToTarget = target.cpy();
		vToTarget.sub(position);
		float distToTarget2 = vToTarget.len2();

		vToTarget.nor();
		
		float targetAngle = Geometry.angleOf(vToTarget);
		float directionAngle = Geometry.angleOf(direction);
		
		// While speeding up, the heading closes a fraction speed * delta of the gap to the target
		// angle. At full speed it closes 95% per call, so it nearly homes in.
		if (travelled < maxSpeed) {
			directionAngle = (targetAngle - directionAngle) * speed * delta + directionAngle;
		} else {
			directionAngle = (targetAngle - directionAngle) * 0.95f + directionAngle;
		}
		
		direction = Geometry.unitVector(directionAngle);
		
		spin.update(delta);

		int hitSize = (int) (15f * GameGlobals.screenScale); 
		// The squared distance was taken before normalizing, so it is compared with the squared
		// hit radius, for example 15 px at screenScale 1.
		if (distToTarget2 < hitSize * hitSize) {
			return true;
		}
		
		return position.x < -GameGlobals.screenCenterX * 1.1f 
				|| position.x > GameGlobals.screenCenterX * 1.1f; 
	}

}
