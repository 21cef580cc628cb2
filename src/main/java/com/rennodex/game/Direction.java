/*
 * Four compass directions plus None, each holding its unit grid offset; fromOffset maps an offset
 * back, testing dx before dy.
 */
package com.rennodex.game;

public enum Direction {
	North(0,  1),
	East( 1,  0),
	South(0, -1),
	West(-1,  0),
	None( 0,  0);
	
	public final int dx, dy;
	
	Direction(int dx, int dy) {
		this.dx = dx;
		this.dy = dy;
	}

	private static final Direction VALUES[] = values();
	public static Direction fromOffset(int dx, int dy) {
		return dx == -1 ? West : dx == 1 ? East :
			dy == 1 ? North : dy == -1 ? South : None;
	}
}
