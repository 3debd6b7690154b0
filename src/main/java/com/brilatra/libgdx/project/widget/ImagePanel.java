/*
 * Paints a square centered in the panel with its side equal to the panel's shorter side. It scales
 * the image to fill that square, or fills the square with the background color when no image is
 * set.
 */
package com.brilatra.libgdx.project.widget;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Panel to draw a BufferedImage.
 *
 */
public class ImagePanel extends JPanel {
  private static final long serialVersionUID = 4888030251722069154L;
  /** BufferedImage to draw. */
  private BufferedImage image;
  private Color imageBackground = Color.WHITE;

  /**
   * Setter for the image.
   * 
   * @param image
   */
  public final void setImage(BufferedImage image) {
    // No repaint is requested here, so the new image appears on the next paint.
    this.image = image;
  }
  
  /**
   * Accessor for the image.
   * 
   * @return the image to draw.
   */
  public BufferedImage getImage() {
    return this.image;
  }

  @Override
  public void paint(Graphics g) {
    super.paint(g);
    Graphics2D g2d = (Graphics2D) g;

    // For a 300x200 panel, edge is 200, so drawing starts at x=50, y=0.
    int edge = (getWidth() < getHeight()) ? getWidth() : getHeight();
    int draw_start_x = (getWidth() - edge) / 2;
    int draw_start_y = (getHeight() - edge) / 2;

    g2d.setColor(Color.LIGHT_GRAY);
    g2d.fillRect((getWidth() - edge) / 2, (getHeight() - edge) / 2, edge - 1, edge - 1);

    g2d.setColor(Color.DARK_GRAY);
    if (image != null) {
      // The image is stretched to edge by edge whatever its aspect ratio. The bgcolor argument
      // paints its transparent pixels with imageBackground.
      g2d.drawImage(image, draw_start_x, draw_start_y, edge, edge, imageBackground, this);
    } else {
      g2d.setColor(imageBackground);
      g2d.fillRect((getWidth() - edge) / 2, (getHeight() - edge) / 2, edge - 1, edge - 1);
    }
    g2d.setColor(Color.DARK_GRAY);
    // The border is drawn last so it stays on top of the image.
    g2d.drawRect((getWidth() - edge) / 2, (getHeight() - edge) / 2, edge - 1, edge - 1);
  }

  public void setImageBackground(Color color) {
    this.imageBackground = color;
    this.updateUI();
  }
  
}
