package com.brilatra.libgdx.project.clone.model.geom;

/**
 * Pairs a position with a size. Both fields start out null.
 */
public class Rect {
    public Vec2int pos;
    public Vec2int size;
}
