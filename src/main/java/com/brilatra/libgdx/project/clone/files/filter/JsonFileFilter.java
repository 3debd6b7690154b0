/*
 * Chooser filter for JSON files: directories stay visible so the user can navigate, and the
 * extension match ignores case, so map.JSON is shown.
 */
package com.brilatra.libgdx.project.clone.files.filter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import org.apache.commons.io.FilenameUtils;

public class JsonFileFilter extends FileFilter {

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || FilenameUtils.getExtension(f.getName()).equalsIgnoreCase("json");
    }

    @Override
    public String getDescription() {
        return "Load JSON file";
    }
}
