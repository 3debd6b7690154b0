/*
 * Holds the java.util.logging logger name that ProjectFileUtil looks up.
 */
package com.brilatra.libgdx.project.clone.util;

public class Constants {
    public static String LOG_NAME = "appLog";
}
