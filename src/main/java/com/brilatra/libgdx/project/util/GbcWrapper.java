/*
 * Extends GridBagConstraints with shared Insets presets and setters that change paired fields in
 * one call, so a single instance can be reused for successive components.
 */
package com.brilatra.libgdx.project.util;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GridBagConstraints wrapper providing some helpers functions.
 *
 */
public class GbcWrapper extends GridBagConstraints {
  public static Insets INSETS_ZERO = new Insets(0, 0, 0, 0);
  public static Insets INSETS_3 = new Insets(3, 3, 3, 3);
  public static Insets INSETS_6 = new Insets(6, 6, 6, 6);

  public GbcWrapper() {
    gridwidth = 1;
    gridheight = 1;
  }

  /**
   * Restores the GridBagConstraints defaults for each field it touches and points insets at the
   * shared INSETS_ZERO. ipadx and ipady are left unchanged.
   */
  public void reset() {
    gridx = 0;
    gridy = 0;
    gridwidth = 1;
    gridheight = 1;
    weightx = 0;
    weighty = 0;
    fill = GridBagConstraints.NONE;
    anchor = GridBagConstraints.CENTER;
    insets = INSETS_ZERO;
  }

  public void setGrid(int x, int y) {
    gridx = x;
    gridy = y;
  }

  public void setGridSize(int w, int h) {
    gridwidth = w;
    gridheight = h;
  }

  public void setWeight(float w, float h) {
    weightx = w;
    weighty = h;
  }
}
