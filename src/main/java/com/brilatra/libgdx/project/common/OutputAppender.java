/*
 * Receives output one line at a time through a single method.
 */
package com.brilatra.libgdx.project.common;

public interface OutputAppender {

	public void println(String line);

}
