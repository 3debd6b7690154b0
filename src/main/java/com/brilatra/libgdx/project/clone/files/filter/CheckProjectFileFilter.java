/*
 * Accepts only the three Gradle files that mark a project root: build.gradle, gradle.properties
 * and settings.gradle.
 */
package com.brilatra.libgdx.project.clone.files.filter;

import java.io.File;
import java.io.FilenameFilter;

public class CheckProjectFileFilter implements FilenameFilter {



    @Override
    public boolean accept(File dir, String name) {
       return "build.gradle".equals(name) || "gradle.properties".equals(name) || "settings.gradle".equals(name);
    }
}
