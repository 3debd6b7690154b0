/*
 * Names the three sprite atlas file formats: JSON, ATLAS and PLIST.
 */
package com.brilatra.libgdx.project.enums;

public enum AtlasFormat {
	JSON, ATLAS, PLIST;
}
