/*
 * Shows the Android and iOS icon definitions, read once by the static initializer, as two
 * side-by-side scrollable columns of check boxes that all start ticked. Each check box is added at
 * the same index as its IconInfo in the config array. getSelectedIcons depends on that order: it
 * walks each column's children and maps the i-th child back to the i-th entry, returning Android
 * picks ahead of iOS picks.
 */
package com.brilatra.libgdx.project.widget.pane;

import com.brilatra.libgdx.project.io.IconInfoIO;
import com.brilatra.libgdx.project.model.icon.IconInfo;
import com.brilatra.libgdx.project.util.GbcWrapper;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

public class IconInfoSelectPane extends JPanel {

   private static final long serialVersionUID = 5101979914490699288L;

   /**
    * Read once per class; on IOException the trace is only printed and the arrays stay empty.
    */
   private static IconInfo[] ANDROID_ICONS_CONFIG = new IconInfo[0];
   private static IconInfo[] IOS_ICONS_CONFIG = new IconInfo[0];

   private JPanel androidIcons;
   private JPanel iosIcons;

   static {
      try {
         // The iOS read runs only after the Android read succeeds; if only the iOS read throws,
         // the Android entries are kept.
         ANDROID_ICONS_CONFIG = IconInfoIO.readAndroidIconConfig();
         IOS_ICONS_CONFIG = IconInfoIO.readIosIconConfig();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   public IconInfoSelectPane() {
      super(new GridBagLayout());
      init();
   }

   private void init() {
      GbcWrapper gbc = new GbcWrapper();

      iosIcons = createIconInfoPanel(IOS_ICONS_CONFIG);
      androidIcons = createIconInfoPanel(ANDROID_ICONS_CONFIG);

      // Each CardLayout holder has a single card, so it simply stretches the icon panel to fill
      // the scroll viewport.
      JPanel basePanel = new JPanel(new CardLayout());
      basePanel.add(androidIcons);

      gbc.reset();
      gbc.setGrid(0, 0);
      gbc.setWeight(1, 1);
      gbc.fill = GbcWrapper.BOTH;
      gbc.anchor = GbcWrapper.NORTHWEST;

      JScrollPane scroll = new JScrollPane(basePanel);
      scroll.setBorder(new TitledBorder("Android"));
      this.add(scroll, gbc);


      basePanel = new JPanel(new CardLayout());
      basePanel.add(iosIcons);

      // Only gridx changes, so the iOS column reuses the same row, weights, fill and anchor, and
      // both columns share spare width equally.
      gbc.gridx = 1;
      scroll = new JScrollPane(basePanel);
      scroll.setBorder(new TitledBorder("iOS"));
      this.add(scroll, gbc);
   }

   private JPanel createIconInfoPanel(IconInfo[] info) {
      JPanel basePanel = new JPanel(new GridBagLayout());
      GbcWrapper gbc = new GbcWrapper();

      JCheckBox check;
      IconInfo ii = null;
      for (int i = 0; i < info.length; i++) {
         ii = info[i];

         check = new JCheckBox(ii.desc);
         check.setToolTipText(ii.dim.width + "x" + ii.dim.height + " px");

         // The index is stored as the action command, though readSelecteds maps by child position
         // instead.
         check.setActionCommand(i + "");

         check.setSelected(true);

         gbc.setGrid(0, i);
         gbc.anchor = GbcWrapper.WEST;
         gbc.weightx = 1;
         basePanel.add(check, gbc);
      }

      // A filler panel one row below the last check box takes all vertical weight and pushes the
      // boxes to the top; it is not a JCheckBox, so readSelecteds skips it.
      gbc.setGrid(0, info.length);
      gbc.fill = GbcWrapper.BOTH;
      gbc.weighty = 1;
      basePanel.add(new JPanel(), gbc);

      return basePanel;
   }

   public List<IconInfo> getSelectedIcons() {
      List<IconInfo> selectedIcons = new ArrayList<IconInfo>();
      selectedIcons.addAll(readSelecteds(androidIcons.getComponents(), ANDROID_ICONS_CONFIG));
      selectedIcons.addAll(readSelecteds(iosIcons.getComponents(), IOS_ICONS_CONFIG));
      return selectedIcons;
   }

   private List<IconInfo> readSelecteds(Component[] components, IconInfo[] iconsInfo) {
      List<IconInfo> selectedIcons = new ArrayList<IconInfo>();

      Component c = null;
      // Child index equals config index because createIconInfoPanel adds one check box per entry,
      // in order, before the filler; e.g. a ticked child 2 returns iconsInfo[2].
      for (int i = 0; i < components.length; i++) {
         c = components[i];
         if (c instanceof JCheckBox) {
            JCheckBox check = (JCheckBox) c;
            if (check.isSelected()) {
               selectedIcons.add(iconsInfo[i]);
            }
         }
      }

      return selectedIcons;
   }
}
