/*
 * Collects one spritesheet's metadata along with its frames and tags. addFrame and addTag append
 * in call order, with no check for null or duplicates.
 */
package com.brilatra.libgdx.project.model.sprites;

import com.brilatra.libgdx.project.enums.TextureFilter;
import com.brilatra.libgdx.project.model.geom.Vec2int;

import java.util.ArrayList;
import java.util.List;

/**
 * Found sprite sheet data in project.
 * 
 */
public class Spritesheet {
  public String basename;
  public String textureName;
  public String format;
  public Vec2int size;
  public int scale;
  public String app;
  public String version;
  public List<Frame> frames = new ArrayList<>();
  public List<Tag> tags = new ArrayList<>();
  /**
   * Both filters default to Linear until a caller overrides them.
   */
  public TextureFilter minFilter = TextureFilter.Linear;
  public TextureFilter magFilter = TextureFilter.Linear;

  public void addFrame(Frame frame) {
    frames.add(frame);
  }

  public void addTag(Tag tag) {
    tags.add(tag);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Gives, for example, "hero.png (12 frames)". A null textureName prints as "null".
    sb.append(textureName).append(" (").append(frames.size()).append(" frames)");
    return sb.toString();
  }
}
