/*
 * Parses a sprite-sheet JSON export into a Spritesheet. The whole file is read as UTF-8 and the
 * file's base name becomes the sheet's basename. The meta block and the frames array are then
 * copied field by field. The frames entry must be a JSON array, not an object keyed by frame name.
 * Every key that is read is required, because org.json's getters throw JSONException when a key is
 * missing or has the wrong type.
 */
package com.brilatra.libgdx.project.clone.util;

import com.brilatra.libgdx.project.model.geom.Vec2int;
import com.brilatra.libgdx.project.clone.model.sprites.Frame;
import com.brilatra.libgdx.project.clone.model.sprites.Spritesheet;
import com.brilatra.libgdx.project.model.sprites.Tag;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class JsonReader {
    public static Spritesheet readAsepriteJson(File jsonFile) throws IOException{
        String json = FileUtils.readFileToString(jsonFile, StandardCharsets.UTF_8);
        JSONObject jsonObject = new JSONObject(json);
        
        Spritesheet ss = new Spritesheet();
        // The base name drops the directory and the extension, so /art/hero.json gives hero.
        ss.basename = FilenameUtils.getBaseName(jsonFile.getAbsolutePath());
        
        readMeta(ss, jsonObject);
        readFrames(ss, jsonObject);
        
        return ss;
    }
    
    private static void readMeta(Spritesheet ss, JSONObject jsonObject) {
        JSONObject meta = jsonObject.getJSONObject("meta");
        ss.app = meta.getString("app");
        ss.version = meta.getString("version");
        ss.format = meta.getString("format");
        ss.textureName = meta.getString("image");
        ss.scale = meta.getInt("scale");
        
        // frameTags must be present; an empty array adds no tags.
        JSONArray tags = meta.getJSONArray("frameTags");
        if (tags != null && tags.length() > 0) {
            for (int i = 0; i < tags.length(); i++) {
                // Each tag keeps its from and to frame numbers exactly as given, with no check
                // against the frame list.
                JSONObject jsonTag = (JSONObject) tags.get(i);
                Tag t = new Tag();
                t.name = jsonTag.getString("name");
                t.from = jsonTag.getInt("from");
                t.to = jsonTag.getInt("to");
                t.direction = jsonTag.getString("direction");
                ss.addTag(t);
            }
        }
    }
    
    private static void readFrames(Spritesheet ss, JSONObject jsonObject) {
        JSONArray frames = jsonObject.getJSONArray("frames");
        for (Object obj: frames) {
            JSONObject jsonFrame = (JSONObject) obj;
            Frame frame = new Frame();

            frame.name = jsonFrame.getString("filename");
            frame.originalName = frame.name;
            // The frame object holds the packed rectangle in the sheet, which is split into
            // position and sourceSize.
            JSONObject jsonRect = jsonFrame.getJSONObject("frame");
            frame.position = new Vec2int(jsonRect.getInt("x"), jsonRect.getInt("y"));
            frame.sourceSize = new Vec2int(jsonRect.getInt("w"), jsonRect.getInt("h"));
            frame.rotated = jsonFrame.getBoolean("rotated");
            
            // Both indices start at -1, and nothing here assigns real values.
            frame.index = -1;
            frame.originalIndex = -1;
            
            // spriteSourceSize gives the trimmed sprite's offset and size inside the original
            // frame.
            JSONObject jsonSpriteRect = jsonFrame.getJSONObject("spriteSourceSize");
            frame.offset = new Vec2int(jsonSpriteRect.getInt("x"), jsonSpriteRect.getInt("y"));
            frame.spriteSize = new Vec2int(jsonSpriteRect.getInt("w"), jsonSpriteRect.getInt("h"));
            
            ss.addFrame(frame);
        }
    }
}
