package com.brilatra.libgdx.project.clone.model.sprites;

import com.brilatra.libgdx.project.model.geom.Vec2int;

public class Frame {
    public String name;
    public String originalName;
    public Vec2int position;        // position in spritesheet
    public Vec2int sourceSize;      // frame size in spritesheet
    public Vec2int spriteSize;      // sprite size inside the source frame
    public Vec2int offset;          // offset inside source frame
    /**
     * -1 means no index has been assigned yet. JsonReader also sets originalIndex to -1.
     */
    public int index = -1;
    public int originalIndex;
    public boolean rotated = false;

    /**
     * Prints the name and index, e.g. walk[-1] before an index is assigned.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.name)
                .append("[").append(this.index).append("]");

        return sb.toString();
    }    
}
