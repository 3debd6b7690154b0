/*
 * Options panel for icon generation: two combo boxes each list every InterpolationMode value, one
 * for the minimum and one for the maximum interpolation, and a clickable colour swatch holds the
 * background colour. Clicking the swatch opens a colour chooser; a confirmed choice is stored as
 * the swatch's background without its alpha, and then every registered BgColorListener receives
 * the new colour. The getters read the combo models and the swatch directly, so no separate copy
 * of the settings is kept.
 */
package com.brilatra.libgdx.project.widget.pane;

import com.brilatra.libgdx.project.enums.InterpolationMode;
import com.brilatra.libgdx.project.util.GbcWrapper;
import com.brilatra.libgdx.project.util.UIFactory;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class IconGenOptionsPane extends JPanel {

   private static final long serialVersionUID = -5497225276533254768L;

   /**
    * Called in registration order; a listener added twice is called twice.
    */
   private List<BgColorListener> bgColorListeners = new ArrayList<BgColorListener>();

   /**
    * Each combo box has its own model built from its own values() array, so the two selections are
    * independent; both start on the first constant.
    */
   private DefaultComboBoxModel<InterpolationMode> minInterpolationModel;

   private DefaultComboBoxModel<InterpolationMode> maxInterpolationModel;

   private JComboBox<InterpolationMode> minInterpolation;
   private JComboBox<InterpolationMode> maxInterpolation;
   private JPanel bgColor;

   public IconGenOptionsPane() {
      super(new GridBagLayout());
      init();
   }

   private void init() {
      GbcWrapper gbc = new GbcWrapper();

      // Interpolation
      int row = 0;

      JLabel lblMinInterpolation = UIFactory.newLabelForFieldName("Min. Interpolation:");
      gbc.setGrid(0, row);
      this.add(lblMinInterpolation, gbc);
      minInterpolationModel = new DefaultComboBoxModel<InterpolationMode>(
            InterpolationMode.values());
      minInterpolation = new JComboBox<InterpolationMode>(minInterpolationModel);
      gbc.setGrid(1, row);
      gbc.fill = GbcWrapper.HORIZONTAL;
      gbc.setWeight(1, 0);
      this.add(minInterpolation, gbc);

      row += 1;
      JLabel lblMaxInterpolation = UIFactory.newLabelForFieldName("Max. Interpolation:");
      gbc.reset();
      gbc.setGrid(0, row);
      this.add(lblMaxInterpolation, gbc);
      maxInterpolationModel = new DefaultComboBoxModel<InterpolationMode>(
            InterpolationMode.values());
      maxInterpolation = new JComboBox<InterpolationMode>(maxInterpolationModel);
      gbc.setGrid(1, row);
      gbc.fill = GbcWrapper.HORIZONTAL;
      gbc.setWeight(1, 0);
      this.add(maxInterpolation, gbc);

      // Background color
      row += 1;
      JLabel lblBgColor = UIFactory.newLabelForFieldName("Background color:");
      gbc.reset();
      gbc.setGrid(0, row);
      gbc.anchor = GbcWrapper.WEST;
      this.add(lblBgColor, gbc);
      bgColor = new JPanel();
      bgColor.setOpaque(true);
      // Starts white; listeners are not notified of this initial colour.
      bgColor.setBackground(Color.white);
      bgColor.setBorder(new LineBorder(Color.DARK_GRAY, 1));
      bgColor.setToolTipText("Background color for iOS icons");

      bgColor.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent e) {
            // showDialog blocks until closed and returns null on cancel, which leaves the colour
            // unchanged and notifies nobody.
            Color colorDialog = JColorChooser.showDialog(IconGenOptionsPane.this, "Select color", bgColor.getBackground());
            // Keep background fully opaque
            if (colorDialog != null) {
               // Rebuilding from red, green and blue alone yields alpha 255, e.g. a pick of
               // (10,20,30,128) is stored as (10,20,30,255).
               Color newColor = new Color(
                     colorDialog.getRed(), colorDialog.getGreen(), colorDialog.getBlue());

               bgColor.setBackground(newColor);
               notifyBgColorChange();
            }
         }
      });

      gbc.setGrid(1, row);
      // BOTH fill stretches the swatch, which has no content of its own, across its cell instead
      // of leaving it at its small preferred size.
      gbc.fill = GbcWrapper.BOTH;
      this.add(bgColor, gbc);
   }

   public InterpolationMode getMinInterpolation() {
      // Cast needed because getSelectedItem returns Object; the model starts with the first
      // constant selected.
      return (InterpolationMode) minInterpolationModel.getSelectedItem();
   }

   public InterpolationMode getMaxInterpolation() {
      return (InterpolationMode) maxInterpolationModel.getSelectedItem();
   }

   public Color getBgColor() {
      return bgColor.getBackground();
   }

   public void addBgColorListener(BgColorListener listener) {
      bgColorListeners.add(listener);
   }

   private void notifyBgColorChange() {
      for (BgColorListener listener : this.bgColorListeners) {
         // getBgColor is read for each listener, so all receive the swatch's current colour.
         listener.setColor(getBgColor());
      }
   }

   /**
    * Callback for background colour changes, fired only after a confirmed choice in the dialog.
    */
   public static interface BgColorListener {
      public void setColor(Color color);
   }
}
