/*
 * Axis-aligned rectangle as an integer position and an integer size.
 */
package com.brilatra.libgdx.project.clone.model.geom;

import com.brilatra.libgdx.project.model.geom.Vec2int;

public class Rect {
    public Vec2int pos;
    public Vec2int size;
}
