package com.brilatra.libgdx.project.model.sprites;

/**
 * Sprite sheet tag for animation sequence.
 */
public class Tag {
  public String name;
  /**
   * from and to are plain ints, and no range or order between them is enforced here.
   */
  public int from;
  public int to;
  public String direction;
}
