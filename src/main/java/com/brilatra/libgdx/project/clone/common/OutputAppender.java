/*
 * One-method callback that receives a single line of text output.
 */
package com.brilatra.libgdx.project.clone.common;

public interface OutputAppender {

	public void println(String output);
}
