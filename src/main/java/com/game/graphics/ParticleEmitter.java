package com.game.graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.game.util.Geometry;
import com.game.util.GameUtils;

/**
 * Fixed pool of particles; dead ones are reused instead of new ones being allocated.
 */
public class ParticleEmitter
{
	/** The x coordinate of the emitter */
	public float x;
	/** The y coordinate of the emitter */
	public float y;
	/** The angle at which the emitter starts emitting particles */
	public float angle;
	/** The variance applied to the angle so some are different */
	public float angleVariance;
	/** Whether we are currently emitting particles */
	boolean emitting;
	/** The maximum number of particles we want in the system */
	public int maxParticles;
	/** The list of all the particles currently known to the emitter */
	Array<Particle> particles = new Array<Particle>(Particle.class);
	/** The shape that we're spawning the particles within */
	public EmitterShape shape;
	/** The position offset of the particles */
	public float positionVariance;
	/** The base number of particle per second speed */
	public float speedBase;
	/** The base number of particle per second speed variance */
	public float speedVariance;
	/** The number of seconds that each particle lasts for */
	public float lifetimeBase;
	/** The number of seconds variance each particle can have */
	public float lifetimeVariance;
	/** The interval between particles being spawned */
	public float spawnInterval;
	/** The time till the next particle spawn */
	float spawnTimer;
	/** The acceleration on the x of the particles */
	public float accelerationX;
	/** The acceleration on the y of the particles */
	public float accelerationY;
	/** The color of the particles as they start */
	public Color startColor;
	/** The color of the particles as they end */
	public Color endColor;
	
	/**
	 * Colors are copied so changes to one particle never touch the emitter's colors. A shape that
	 * is neither Radius nor Line keeps the particle's previous position.
	 */
	private Particle initParticle(Particle p)
	{
		p.startColor = startColor.cpy();
		p.endColor = endColor.cpy();

		if (shape == EmitterShape.Radius)
		{
			p.position.x = x + randomOffset(positionVariance);
			p.position.y = y + randomOffset(positionVariance);
		}
		else if (shape == EmitterShape.Line)
		{
			p.position.x = x + randomOffset(positionVariance);
			p.position.y = y;
		}
		p.direction = Geometry.unitVector(angle + randomOffset(angleVariance));
		p.lifetime = lifetimeBase + randomOffset(lifetimeVariance);
		p.timeLeft = p.lifetime;
		p.speed = speedBase + randomOffset(speedVariance);
		p.alive = true;
		return p;
	}
	
	/**
	 * Uniform offset in [-var, var). Example: var 5 gives values from -5 up to just under 5.
	 */
	private float randomOffset(float var)
	{
		return (GameUtils.randomFloat(0, 2*var) - var);
	}
	
	public void start()
	{
		emitting = true;
		// Rebuild the pool only when its size differs, so restarting reuses the existing
		// particles.
		if (particles.size != maxParticles)
		{
			particles.clear();
			particles.ensureCapacity(maxParticles);
			
			for (int i = 0; i < maxParticles; ++i)
			{
				particles.add(new Particle());
			}
		}
	}
	
	public void update(float delta)
	{
		spawnTimer += delta;
		// At most one particle spawns per update, even when delta spans several intervals; the
		// leftover time carries over.
		if (spawnTimer > spawnInterval)
		{
			spawnTimer -= spawnInterval;
			for (int i = 0; i < particles.size; ++i)
			{
				Particle p = particles.items[i];
				// The first dead slot is revived; if every particle is alive, nothing spawns.
				if (!p.alive && emitting)
				{
					initParticle(p);
					break;
				}
			}
		}

		boolean stillAlive = false;

		for (int i = 0; i < particles.size; ++i)
		{
			Particle p = particles.items[i];
			if (p.alive)
			{
				p.timeLeft -= delta;
			
				// A particle at exactly zero time left lives one more update.
				if (p.timeLeft < 0)
				{
					p.alive = false;
				}
				else
				{
					stillAlive = true;
					p.position.x += p.direction.x * p.speed * delta;
					p.position.y += p.direction.y * p.speed * delta;
				
					// Acceleration bends direction, which then loses unit length, so the effective
					// speed changes too.
					p.direction.x += accelerationX * delta;
					p.direction.y += accelerationY * delta;
				}
			}
		}
		
		// Once stopped and all particles have died, the pool empties; the next start rebuilds it
		// because the size no longer matches.
		if (!stillAlive && !emitting)
		{
			particles.clear();
		}
	}
	
	public void stop()
	{
		emitting = false;
	}
}
