/*
 * Holds the logger name that ProjectFileUtil passes to Logger.getLogger.
 */
package com.brilatra.libgdx.project.util;

public class Constants {
  public static String LOG_NAME = "appLog";
}
