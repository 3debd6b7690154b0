/*
 * Accepts only the android, desktop, ios and html platform folder names, matched exactly and
 * case-sensitively.
 */
package com.brilatra.libgdx.project.clone.files.filter;

import java.io.File;
import java.io.FilenameFilter;

public class ExistingSubprojectsFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String name) {
        return "android".equals(name) || "desktop".equals(name) || "ios".equals(name) || "html".equals(name);
    }
}
