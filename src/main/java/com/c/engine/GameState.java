package com.c.engine;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.game.lifecycle.Lifecycle;

/**
 * StateManager calls show() on activation, update() then draw() each frame, and hide() on
 * removal.
 */
public abstract class GameState implements Lifecycle {
	public abstract void update(float dt);
	public abstract void show();
    public abstract void hide();
	public abstract void draw(SpriteBatch batch);
}
