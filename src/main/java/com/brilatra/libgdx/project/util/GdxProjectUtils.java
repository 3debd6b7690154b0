package com.brilatra.libgdx.project.util;

import com.brilatra.libgdx.project.App;

/**
 * Utility class for the application.
 * 
 *
 */
public class GdxProjectUtils {
  /**
   * The application.
   */
  public static App app = null;
}
