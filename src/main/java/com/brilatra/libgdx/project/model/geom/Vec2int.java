package com.brilatra.libgdx.project.model.geom;

/**
 * Geometric 2D vector of ints.
 *
 */
public class Vec2int {
	public int x;
	public int y;

	public Vec2int() {
	}

	public Vec2int(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
