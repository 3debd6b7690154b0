/*
 * Rejects bin, build, target and gen entries, hidden names starting with a dot, and any name
 * ending in class, such as Foo.class, so these are left out of cloning.
 */
package com.brilatra.libgdx.project.files.filter;

import java.io.File;
import java.io.FilenameFilter;

public class CopyProjectFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		return !"bin".equals(name)
				&& !"build".equals(name)
				&& !"target".equals(name)
				&& !"gen".equals(name)
				&& !name.endsWith("class")
				&& !name.startsWith(".");
	}
}
