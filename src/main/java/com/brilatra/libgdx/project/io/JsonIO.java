/*
 * Builds a Spritesheet from a JSON sheet in the layout Aseprite exports, with frames as an array
 * and tags under meta.frameTags. readMeta copies app, version, format, image name, scale, size and
 * the tags, and readFrames then turns each array entry into a Frame. Any missing key or wrong type
 * throws org.json's JSONException.
 */
package com.brilatra.libgdx.project.io;

import com.brilatra.libgdx.project.model.geom.Vec2int;
import com.brilatra.libgdx.project.model.sprites.Frame;
import com.brilatra.libgdx.project.model.sprites.Spritesheet;
import com.brilatra.libgdx.project.model.sprites.Tag;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class JsonIO {

    public static Spritesheet readAsepriteJson(File jsonFile) throws IOException {
        String json = FileUtils.readFileToString(jsonFile, StandardCharsets.UTF_8);
        JSONObject jsonObject = new JSONObject(json);

        Spritesheet spritesheet = new Spritesheet();
        // The basename comes from the JSON file's own name, e.g. "hero.json" gives "hero", not
        // from the image named in meta.
        spritesheet.basename = FilenameUtils.getBaseName(jsonFile.getAbsolutePath());

        readMeta(spritesheet, jsonObject);
        readFrames(spritesheet, jsonObject);

        return spritesheet;
    }

    private static void readMeta(Spritesheet spritesheet, JSONObject jsonObject) {
        JSONObject meta = jsonObject.getJSONObject("meta");
        spritesheet.app = meta.getString("app");
        spritesheet.version = meta.getString("version");
        spritesheet.format = meta.getString("format");
        spritesheet.textureName = meta.getString("image");
        spritesheet.scale = meta.getInt("scale");

        JSONObject size = meta.getJSONObject("size");
        spritesheet.size = new Vec2int();
        spritesheet.size.x = size.getInt("w");
        spritesheet.size.y = size.getInt("h");

        // Leemos los tags
        JSONArray tags = meta.getJSONArray("frameTags");
        if (tags != null && tags.length() > 0) {
            for (int i = 0; i < tags.length(); i++) {
                JSONObject jsonTag = (JSONObject) tags.get(i);
                Tag tag = new Tag();
                tag.name = jsonTag.getString("name");
                tag.from = jsonTag.getInt("from");
                tag.to = jsonTag.getInt("to");
                tag.direction = jsonTag.getString("direction");

                // Each tag keeps its from and to frame numbers and its direction string as
                // written.
                spritesheet.addTag(tag);
            }
        }
    }


    /**
     * Requires "frames" to be a JSON array; a sheet whose frames form an object keyed by name
     * throws JSONException here.
     */
    private static void readFrames(Spritesheet spritesheet, JSONObject jsonObject) {
        JSONArray frames = jsonObject.getJSONArray("frames");

        for (Object obj : frames) {
            JSONObject jsonFrame = (JSONObject) obj;

            Frame frame = new Frame();
            frame.name = jsonFrame.getString("filename");
            frame.originalName = frame.name;

            JSONObject jsonRect = jsonFrame.getJSONObject("frame");
            frame.position = new Vec2int(jsonRect.getInt("x"), jsonRect.getInt("y"));
            // The packed rectangle's width and height are stored as sourceSize. spriteSourceSize
            // below supplies offset and spriteSize.
            frame.sourceSize = new Vec2int(jsonRect.getInt("w"), jsonRect.getInt("h"));

            frame.rotated = jsonFrame.getBoolean("rotated");

            // The JSON carries no frame index, so both index fields are set to -1.
            frame.index = -1;
            frame.originalIndex = -1;

            JSONObject jsonSpriteRect = jsonFrame.getJSONObject("spriteSourceSize");
            frame.offset = new Vec2int(jsonSpriteRect.getInt("x"), jsonSpriteRect.getInt("y"));
            frame.spriteSize = new Vec2int(jsonSpriteRect.getInt("w"), jsonSpriteRect.getInt("h"));

            spritesheet.addFrame(frame);
        }
    }


}
