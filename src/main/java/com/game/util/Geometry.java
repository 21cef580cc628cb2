/*
 * Small 2D helpers: the angle of a vector, a unit vector from an angle, and a circle overlap test.
 */
package com.game.util;

import com.badlogic.gdx.math.Vector2;

public class Geometry
{
	public static float angleOf(Vector2 vector)
	{
		float angle = (float) Math.atan2(vector.y, vector.x);
		// atan2 gives -π to π; adding 2π moves the result into [0, 2π), so (0, -1) gives 3π/2
		// instead of -π/2.
		if (angle < 0)
		{
			angle = angle + (float) Math.PI + (float) Math.PI;
		}
		return angle;
	}
	
	public static Vector2 unitVector(float angle)
	{
		Vector2 result = Vector2.Zero.cpy();
		result.x = (float) Math.cos(angle);
		result.y = (float) Math.sin(angle);
		return result;
	}
	
	public static boolean circlesIntersect(float x1, float y1, float x2, float y2, float r1, float r2)
	{
		float dx = x2 - x1;
		float dy = y2 - y1;

		float sumRadiae = r1 + r2;
		float distanceSquared = dx * dx + dy * dy;
		float combinedRadiiSquared = sumRadiae * sumRadiae;
		// Comparing squares avoids a square root, and circles that only touch do not count as
		// intersecting.
		if (distanceSquared < combinedRadiiSquared)
		{
			return true;
		}
		return false;
	}
}
