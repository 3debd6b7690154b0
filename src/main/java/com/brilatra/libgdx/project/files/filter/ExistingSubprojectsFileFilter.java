/*
 * Accepts only the four platform subproject names android, desktop, ios and html, matched exactly.
 */
package com.brilatra.libgdx.project.files.filter;

import java.io.File;
import java.io.FilenameFilter;

public class ExistingSubprojectsFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		return "android".equals(name)
				|| "desktop".equals(name)
				|| "ios".equals(name)
				|| "html".equals(name);
	}
}
