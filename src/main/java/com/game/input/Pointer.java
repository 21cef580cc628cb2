package com.game.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.c.engine.GameGlobals;

/**
 * Maps Gdx.input's pointer to the world of a camera whose viewport is the screen: origin at the
 * centre, y up. The last position mapped is remembered.
 */
public class Pointer
{
	private static final Vector2 position = new Vector2();

	public static Vector2 toWorld(Vector3 cameraPosition)
	{
		position.x = Gdx.input.getX() - GameGlobals.screenCenterX + cameraPosition.x;
		position.y = GameGlobals.screenCenterY - Gdx.input.getY() + cameraPosition.y;
		return position.cpy();
	}

	/**
	 * The pointer for a camera at the origin.
	 */
	public static Vector2 getPosition()
	{
		return toWorld(Vector3.Zero);
	}

	/**
	 * A copy of the remembered position, so a caller may change it.
	 */
	public static Vector2 getLastPosition()
	{
		return position.cpy();
	}
}
