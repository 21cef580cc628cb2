/*
 * Runs a three-particle emitter through start, several updates, stop and a restart, checking the
 * pool size and the number of live particles.
 */
package com.game.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;

import org.junit.Test;

public class ParticleEmitterTest {
    /**
     * Counts the live particles among the pool's entries.
     */
    int alive(ParticleEmitter emitter) {
        int count = 0;
        for (int i = 0; i < emitter.particles.size; i++) {
            count += ((Particle) emitter.particles.items[i]).alive ? 1 : 0;
        }
        return count;
    }

    @Test
    public void runsThroughStartUpdateAndStop() {
        ParticleEmitter emitter = new ParticleEmitter();
        emitter.maxParticles = 3;
        emitter.shape = EmitterShape.Radius;
        emitter.spawnInterval = 0.1f;
        emitter.lifetimeBase = 5f;
        emitter.speedBase = 10;
        emitter.startColor = Color.WHITE;
        emitter.endColor = Color.CLEAR;
        emitter.start();
        // start fills the pool to maxParticles at once, although particles come alive only as they
        // spawn.
        assertEquals(3, emitter.particles.size);

        // one spawn per update at most, and never more than the pool
        for (int i = 0; i < 5; i++) {
            emitter.update(0.15f);
        }
        // Five updates of 0.15 s each pass the 0.1 s spawn interval, and 0.75 s is well short of
        // the 5 s lifetime, so all three are still alive.
        assertEquals(3, alive(emitter));
        Particle first = (Particle) emitter.particles.items[0];
        // At speed 10 the first particle has moved away from the origin.
        assertTrue(first.position.len() > 0);

        emitter.stop();
        // Ten seconds passes the 5 s lifetime, so after stop the pool empties, and a new start
        // refills it to three.
        emitter.update(10f);
        assertEquals(0, emitter.particles.size);
        emitter.start();
        assertEquals(3, emitter.particles.size);
    }
}
