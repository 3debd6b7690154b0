/*
 * Gray bar with a white message label that stretches from the left and a white version label
 * pinned to the right.
 */
package com.brilatra.libgdx.project.widget;

import com.brilatra.libgdx.project.App;
import com.brilatra.libgdx.project.util.GbcWrapper;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusBar extends JPanel {
  private JLabel label;

  public StatusBar() {
    super(new GridBagLayout());
    setBackground(Color.GRAY);

    // A single space instead of an empty string keeps the label's height when there is no message.
    // clear puts the space back.
    label = new JLabel(" ");
    label.setForeground(Color.WHITE);

    GbcWrapper gbc = new GbcWrapper();
    gbc.insets = GbcWrapper.INSETS_3;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weightx = 1;
    add(label, gbc);
    JLabel version = new JLabel(App.VERSION);
    version.setForeground(Color.white);
    // Clears the fill and weight set for the message label, so the version label in column 1 keeps
    // its natural width.
    gbc.reset();
    gbc.gridx = 1;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.insets = GbcWrapper.INSETS_3;
    add(version, gbc);
  }

  public void clear() {
    label.setText(" ");
  }

  public void setText(String text) {
    label.setText(text);
  }
}
