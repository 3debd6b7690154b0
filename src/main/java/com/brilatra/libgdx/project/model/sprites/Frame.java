/*
 * Mutable record of one spritesheet frame's name, position, sizes and index, printed as
 * name[index].
 */
package com.brilatra.libgdx.project.model.sprites;

import com.brilatra.libgdx.project.model.geom.Vec2int;

/**
 * Frame definition for a Spritesheet.
 *
 */
public class Frame {
  public String name;
  public String originalName;
  public Vec2int position;
  public Vec2int sourceSize;
  public Vec2int spriteSize;
  public Vec2int offset;
  /**
   * Stays -1 until an index is assigned, so toString shows, for example, "walk[-1]".
   */
  public int index = -1;
  public int originalIndex;
  public boolean rotated = false;

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(name).append("[").append(index).append("]");
    return sb.toString();
  }
}
