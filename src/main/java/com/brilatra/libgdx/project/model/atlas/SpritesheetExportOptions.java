/*
 * Plain mutable bag of export settings. Every field is public and starts as null or false, so
 * callers must fill each one.
 */
package com.brilatra.libgdx.project.model.atlas;

import com.brilatra.libgdx.project.enums.AtlasFormat;
import com.brilatra.libgdx.project.enums.TextureFilter;

/**
 * Options for exporting the spritesheet.
 *
 */
public class SpritesheetExportOptions {
	public AtlasFormat format;
	public boolean useTags;
	public String prefix;
	public boolean concatenateIndex;
	public TextureFilter minFilter;
	public TextureFilter magFilter;
}
