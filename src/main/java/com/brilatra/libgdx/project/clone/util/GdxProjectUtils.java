/*
 * Static holder for the shared App instance, null until some code assigns it.
 */
package com.brilatra.libgdx.project.clone.util;

import com.brilatra.libgdx.project.App;

public class GdxProjectUtils {
    public static App app = null;
}
