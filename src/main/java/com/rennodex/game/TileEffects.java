/*
 * Maps tile types to particle effects; every type yields null, so none start.
 */
package com.rennodex.game;

import com.game.graphics.ParticleEmitter;

public class TileEffects {
    static ParticleEmitter createEffect(TileType newType) {
        return null;
    }
}
