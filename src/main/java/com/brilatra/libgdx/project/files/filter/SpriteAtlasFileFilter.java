/*
 * File chooser filter showing folders and files whose extension is json or atlas, ignoring case,
 * so both sheet.json and sheet.ATLAS are listed.
 */
package com.brilatra.libgdx.project.files.filter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import org.apache.commons.io.FilenameUtils;

public class SpriteAtlasFileFilter extends FileFilter {

	@Override
	public boolean accept(File f) {
		return f.isDirectory()
				|| FilenameUtils.getExtension(f.getName()).equalsIgnoreCase(
					"json")
				|| FilenameUtils.getExtension(f.getName()).equalsIgnoreCase(
					"atlas");
	}

	@Override
	public String getDescription() {
		return "Load sprite atlas file";
	}

}
