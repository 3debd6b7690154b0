/*
 * File chooser filter that shows folders, so the user can navigate, plus files whose extension is
 * png, jpg or jpeg in any letter case, e.g. icon.PNG.
 */
package com.brilatra.libgdx.project.files.filter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import org.apache.commons.io.FilenameUtils;

public class ImageFileFilter extends FileFilter {

	@Override
	public boolean accept(File f) {
		return f.isDirectory()
				|| FilenameUtils.getExtension(f.getName()).equalsIgnoreCase(
					"png")
				|| FilenameUtils.getExtension(f.getName()).equalsIgnoreCase(
					"jpg")
				|| FilenameUtils
						.getExtension(f.getName())
						.equalsIgnoreCase("jpeg");
	}

	@Override
	public String getDescription() {
		// Label shown for this filter in the chooser's file type list.
		return "Image icons";
	}
}
