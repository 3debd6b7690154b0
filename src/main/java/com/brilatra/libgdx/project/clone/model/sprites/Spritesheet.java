/*
 * Holds a parsed sprite sheet: its frames and tags in the order they were added, plus metadata
 * about the source tool and the texture. JsonReader.readAsepriteJson creates one and fills it
 * through the public fields and through addFrame and addTag.
 */
package com.brilatra.libgdx.project.clone.model.sprites;

import com.brilatra.libgdx.project.clone.enums.TextureFilter;
import com.brilatra.libgdx.project.model.geom.Vec2int;
import com.brilatra.libgdx.project.model.sprites.Tag;

import java.util.ArrayList;
import java.util.List;

public class Spritesheet {

    public String basename;
    public List<Frame> frames = new ArrayList<Frame>();
    public List<Tag> tags = new ArrayList<Tag>();
    
    // meta
    public String app;
    public String version;
    public String format;
    public String textureName;
    public Vec2int size;
    public int scale;

    /**
     * Both filters default to Linear, and JsonReader leaves them unchanged.
     */
    public TextureFilter minFilter = TextureFilter.Linear;
    public TextureFilter magFilter = TextureFilter.Linear;

    public void addFrame (Frame frame) {
        this.frames.add(frame);
    }

    public void addTag (Tag tag) {
        this.tags.add(tag);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // Prints the texture name and frame count, as in sheet.png (3 frames).
        sb.append(this.textureName)
                .append(" (").append(this.frames.size()).append(" frames)");
        return sb.toString();
    }
    
}
