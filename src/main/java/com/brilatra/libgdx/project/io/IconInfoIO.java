/*
 * Loads icon descriptions from a JSON config whose "icons" object holds "android" and "ios"
 * arrays. Each entry has name, path, desc and a dim object with width and height. The two public
 * readers differ only in the array they select, and every call reads the file again.
 */
package com.brilatra.libgdx.project.io;

import com.brilatra.libgdx.project.model.icon.IconInfo;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class IconInfoIO {

    private static final String filepath = "config/icons_config.json";

    private static final String DEV_filepath = "src/main/resources/config/icons_config.json";

    public static final IconInfo[] readAndroidIconConfig() throws IOException {
        return readIcons("android");
    }


    public static final IconInfo[] readIosIconConfig() throws IOException {
        return readIcons("ios");
    }


    private static final IconInfo[] readIcons(String system) throws IOException {

        // The path is tried relative to the working directory first, and the source-tree copy is
        // used when it is absent. If that copy is absent too, readFileToString throws IOException.
        File file = new File(filepath);
        if (!file.exists()) {
            file = new File(DEV_filepath);
        }

        String jsonString = FileUtils.readFileToString(file, Charsets.UTF_8);
        final JSONObject jsonRoot = new JSONObject(jsonString);
        final JSONObject jsonIcons = jsonRoot.getJSONObject("icons");
        final JSONArray jsonArray = jsonIcons.getJSONArray(system);
        IconInfo[] icons = new IconInfo[jsonArray.length()];

        // Every field is required: a missing key or a wrong type throws org.json's JSONException.
        // The array keeps the config's order.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonIcon = jsonArray.getJSONObject(i);

            icons[i] = new IconInfo();
            icons[i].name = jsonIcon.getString("name");
            icons[i].path = jsonIcon.getString("path");
            icons[i].desc = jsonIcon.getString("desc");
            icons[i].dim = new Dimension();
            icons[i].dim.width = jsonIcon.getJSONObject("dim").getInt("width");
            icons[i].dim.height = jsonIcon.getJSONObject("dim").getInt("height");
        }

        return icons;
    }


}
