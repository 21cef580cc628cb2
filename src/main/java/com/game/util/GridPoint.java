/*
 * Integer grid coordinate; the float constructor truncates toward zero, so -1.7 becomes -1.
 */
package com.game.util;

public class GridPoint
{
	public int x;
	public int y;

	public GridPoint(float x, float y)
	{
		this.x = (int) x;
		this.y = (int) y;
	}

	public GridPoint(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
