/*
 * Names two texture filter choices: Linear and Nearest.
 */
package com.brilatra.libgdx.project.enums;

public enum TextureFilter {
	Linear, Nearest;
}
