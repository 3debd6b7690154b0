package com.brilatra.libgdx.project.model.geom;

/**
 * Geometric 2D Rectangle.
 *
 */
public class Rect {
	/**
	 * Both vectors start null, so callers must assign them before use.
	 */
	public Vec2int pos;
	public Vec2int size;
}
