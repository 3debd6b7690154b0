/*
 * File chooser filter showing folders and files with a json extension in any case, such as
 * data.JSON.
 */
package com.brilatra.libgdx.project.files.filter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import org.apache.commons.io.FilenameUtils;

public class JsonFileFilter extends FileFilter {

	@Override
	public boolean accept(File f) {
		return f.isDirectory()
				|| FilenameUtils.getExtension(f.getName()).equalsIgnoreCase(
					"json");
	}

	@Override
	public String getDescription() {
		// Label shown for this filter in the chooser.
		return "Load JSON file";
	}

}
