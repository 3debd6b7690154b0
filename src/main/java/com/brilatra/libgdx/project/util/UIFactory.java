package com.brilatra.libgdx.project.util;

import java.awt.Font;

import javax.swing.JLabel;

/**
 * Factory for a UI element.
 * 
 *
 */
public class UIFactory {
	
	/** Bold font for field name. */
	private static Font fieldNameFont;
	
	/**
	 * Create a label to be used for a field name (uses bold font).
	 * 
	 * @param value
	 * @return the label.
	 */
	public static JLabel newLabelForFieldName(String value) {
		JLabel lbl = new JLabel(value);
		
		// The bold font is derived once, from the first label's default font, and reused for every
		// later label, even if the look and feel changes.
		if (fieldNameFont == null) {
			genFieldNameFont(lbl.getFont());
		}
		
		lbl.setFont(fieldNameFont);
		return lbl;
	}
	
	/**
	 * Generate the fieldNameFont from an existing font.
	 * 
	 * @param sourceFont
	 */
	private static final void genFieldNameFont(Font sourceFont) {
		fieldNameFont = sourceFont.deriveFont(Font.BOLD);
	}
}
