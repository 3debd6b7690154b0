/*
 * Public-field record describing one icon.
 */
package com.brilatra.libgdx.project.model.icon;

import java.awt.Dimension;

public class IconInfo {
  /**
   * Starts as a 0x0 Dimension. The four-argument constructor replaces it, even with null.
   */
  public Dimension dim = new Dimension();
  public String name;
  public String path;
  public String desc;

  public IconInfo() {
  }

  public IconInfo(Dimension dim, String name, String path, String desc) {
    this();
    this.dim = dim;
    this.name = name;
    this.path = path;
    this.desc = desc;
  }
}
