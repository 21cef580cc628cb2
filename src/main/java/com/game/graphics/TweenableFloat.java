/*
 * Animates a float from a start value to a target over a duration, advanced by update with each
 * frame's delta and read back through getValue. A start call sets the endpoints, easing and an
 * optional delay, where the delay is stored as negative elapsed time. update then maps
 * elapsed/duration onto the chosen easing curve. justFinished is true only for the update in which
 * the tween reached its end, and retarget restarts from the current value so a moving tween can be
 * redirected.
 */
package com.game.graphics;

import com.badlogic.gdx.Gdx;
import com.game.util.GameUtils;

public class TweenableFloat
{
	/**
	 * Kept from construction; start calls do not change it.
	 */
	float initialValue;
	float value;
	float elapsed;
	float duration;
	float from;
	float to;
	Easing easing;
	public boolean debug = false;
	boolean justFinished = false;
	
	public TweenableFloat(float initialValue)
	{
		this.initialValue = initialValue;
		this.value = initialValue;
		this.elapsed = 0.0f;
		this.duration = 0.0f;
	}
	
	public float getValue()
	{
		return this.value;
	}
	
	public void update(float delta)
	{
		justFinished = false;
		// A new instance has duration 0, so update does nothing until a start call has set an
		// easing.
		if (elapsed < duration)
		{
			elapsed += delta;
			// Still inside the delay: startWithDelay with delay 0.5 sets elapsed to -0.5, so the
			// value stays at the start until 0.5 seconds of deltas have passed.
			if (elapsed < 0) return;
			
			if (elapsed >= duration)
			{
				// Clamping makes the final step land exactly on progress 1 and lets isComplete
				// report true.
				elapsed = duration;
				justFinished = true;
			}
			
			float t = getProgress();
			
			switch (easing)
			{
				case Linear:
				{
					value = GameUtils.lerp(from, to, t);
				}
				break;
				
				case LinearAndBack:
				{
					// Goes out in the first half and back in the second: at t = 0.25 the value is
					// halfway to the target, and at t = 0.75 it is halfway back.
					if (t < 0.5f)
					{
						value = GameUtils.lerp(from, to, t * 2);
					}
					else
					{
						value = GameUtils.lerp(to, from, (t - 0.5f) * 2);
					}
				}
				break;
				
				case Elastic:
				{
					value = GameUtils.elasticOut(from, to, t);
				}
				break;
				
				case Bounce:
				{
					value = GameUtils.bounceOut(from, to, t);
				}
				break;

				case Cubic:
				{
					value = GameUtils.cubicOut(from, to, t);
				}
				break;
			}
			if (debug) Gdx.app.log("TweenableFloat", "current: " + value + " / " + elapsed/duration + " / " + from + " / " + to);
		}
	}
	
	public void startWithDelay(float initialValue, float targetValue, float duration, float delay, Easing e)
	{
		this.elapsed = -delay;
		this.duration = duration;
		this.from = initialValue;
		this.to = targetValue;
		this.easing = e; 
		this.value = initialValue;
		justFinished = false;
	}
	public void start(float initialValue, float targetValue, float duration, Easing e)
	{
		startWithDelay(initialValue, targetValue, duration, 0, e);
	}
	
	public void retarget(float targetValue, float duration, Easing easing)
	{
		startWithDelay(getValue(), targetValue, duration, 0, easing);
	}
	
	public float getInitialValue()
	{
		return this.initialValue;
	}
	
	public boolean justFinished()
	{
		return this.justFinished;
	}
	
	public boolean isComplete()
	{
		return elapsed >= duration;
	}
	
	public float getProgress()
	{
		return elapsed/duration;
	}
}
