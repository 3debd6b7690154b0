/*
 * Accepts only the three Gradle build file names a project root must hold, matched exactly.
 */
package com.brilatra.libgdx.project.files.filter;

import java.io.File;
import java.io.FilenameFilter;

public class CheckProjectFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		return "build.gradle".equals(name)
				|| "gradle.properties".equals(name)
				|| "settings.gradle".equals(name);
	}
}
