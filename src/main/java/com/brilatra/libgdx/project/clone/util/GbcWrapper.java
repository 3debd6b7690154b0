/*
 * Extends GridBagConstraints so one instance can be reused: reset returns the fields used here to
 * a baseline, and the setters set grid position, span and weight in pairs. Reuse across add calls
 * works because GridBagLayout copies the constraints when a component is added.
 */
package com.brilatra.libgdx.project.clone.util;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GbcWrapper extends GridBagConstraints {
    public static Insets INSETS_ZERO = new Insets(0,0,0,0);
    public static Insets INSETS_6 = new Insets(6,6,6,6);
   
    
    public void reset() {
        // Unlike the GridBagConstraints defaults, the grid position becomes cell 0,0 rather than
        // RELATIVE.
        gridy = 0;
        gridx = 0;
        gridheight = 1;
        gridwidth = 1;
        weighty = 0.0d;
        weightx = 0.0d;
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
