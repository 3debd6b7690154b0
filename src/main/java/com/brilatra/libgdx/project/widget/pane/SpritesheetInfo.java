/*
 * Shows a read-only summary of a spritesheet on a single row of three label/value pairs: atlas
 * format, texture size and texture format. setSpritesheet stores the sheet and its atlas format
 * and refreshes the value labels. clear() drops the sheet and blanks them. Every refresh goes
 * through loadValues.
 */
package com.brilatra.libgdx.project.widget.pane;

import com.brilatra.libgdx.project.enums.AtlasFormat;
import com.brilatra.libgdx.project.model.sprites.Spritesheet;
import com.brilatra.libgdx.project.util.GbcWrapper;
import com.brilatra.libgdx.project.util.UIFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SpritesheetInfo extends JPanel {

	private Spritesheet spritesheet;
	private AtlasFormat format;

	private JLabel lblSourceAtlasSize;
	private JLabel lblSourceAtlasFilter;
	private JLabel lblSourceAtlasFormat;
	private JLabel lblSourceAtlasTextureFormat;

	public SpritesheetInfo() {
		super(new GridBagLayout());
		init();
	}

	public void setSpritesheet(Spritesheet spritesheet, AtlasFormat format) {
		this.spritesheet = spritesheet;
		this.format = format;
		loadValues();
	}

	public void clear() {
		// The stored format is kept, but with no sheet loadValues ignores it and blanks every
		// value.
		this.spritesheet = null;
		loadValues();
	}

	private void loadValues() {
		if (spritesheet != null) {
			// When a sheet is set, the format must be non-null because name() is called on it.
			lblSourceAtlasFormat.setText(this.format.name());
			lblSourceAtlasTextureFormat.setText(this.spritesheet.format);
			if (this.spritesheet.size != null) {
				// The size is shown as "x,y", for example 512 and 256 give "512,256". A null size
				// blanks the label.
				lblSourceAtlasSize.setText(this.spritesheet.size.x + "," + this.spritesheet.size.y);
			} else {
				lblSourceAtlasSize.setText(null);
			}
		} else {
			lblSourceAtlasFormat.setText(null);
			lblSourceAtlasTextureFormat.setText(null);
			lblSourceAtlasSize.setText(null);
		}
	}

	/**
	 * Each value label takes horizontal fill and weight, so spare width goes to the values and not
	 * to their captions.
	 */
	private void init() {
		GbcWrapper gbc = new GbcWrapper();
		JLabel lbl = UIFactory.newLabelForFieldName("Atlas Format: ");
		gbc.reset();
		this.add(lbl, gbc);
		lblSourceAtlasFormat = new JLabel();
		gbc.gridx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		this.add(lblSourceAtlasFormat, gbc);

		lbl = UIFactory.newLabelForFieldName("Texture Size: ");
		gbc.reset();
		gbc.setGrid(2, 0);
		this.add(lbl, gbc);
		lblSourceAtlasSize = new JLabel();
		gbc.gridx = 3;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		this.add(lblSourceAtlasSize, gbc);

		lbl = UIFactory.newLabelForFieldName("Texture format: ");
		gbc.reset();
		gbc.setGrid(4, 0);
		this.add(lbl, gbc);
		lblSourceAtlasTextureFormat = new JLabel();
		gbc.gridx = 5;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		this.add(lblSourceAtlasTextureFormat, gbc);
	}
}
