/*
 * Pairs each image interpolation choice with a display label and the matching java.awt
 * RenderingHints value, which interpolation() returns for use as an interpolation hint.
 */
package com.brilatra.libgdx.project.enums;

import java.awt.RenderingHints;

public enum InterpolationMode {
	BICUBIC("Bicubic",
		RenderingHints.VALUE_INTERPOLATION_BICUBIC), BILINEAR(
		"Bilinear", RenderingHints.VALUE_INTERPOLATION_BILINEAR), NEAREST(
		"Nearest Neighbor", RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);

	private InterpolationMode(String name, Object interpolation) {
		this.name = name;
		this.interpolation = interpolation;
	}

	public Object interpolation() {
		return interpolation;
	}

	@Override
	public String toString() {
		return name;
	}

	private String name;
	private Object interpolation;
}
