/*
 * Two texture filtering modes, Linear and Nearest, as plain enum constants.
 */
package com.brilatra.libgdx.project.clone.enums;

public enum TextureFilter {

    Linear,Nearest
}
