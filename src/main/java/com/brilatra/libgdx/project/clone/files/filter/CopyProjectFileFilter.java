/*
 * Excludes the build output folders bin, build, target and gen, any name ending in class, and
 * hidden dot-names.
 */
package com.brilatra.libgdx.project.clone.files.filter;

import java.io.File;
import java.io.FilenameFilter;

public class CopyProjectFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String name) {
        return !"bin".equals(name) && !"build".equals(name) && !"target".equals(name) && !"gen".equals(name)
                && !name.endsWith("class") && !name.startsWith(".");
    }
}
