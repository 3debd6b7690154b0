/*
 * Converts a Spritesheet to and from the single-page text atlas format read by libGDX.
 * exportGdxAtlas writes a page header, which is the texture name, an optional size, the format, a
 * filter pair and repeat. It then writes one block of indented properties per frame. readAtlas
 * loads the whole file into memory and hands the same list of lines to two independent passes.
 * readMeta fills the page fields, and readFrames skips the header and builds one Frame per line
 * without a colon. Some malformed lines are reported in Swing error dialogs while parsing goes on,
 * leaving the affected field unset or null.
 */
package com.brilatra.libgdx.project.io;

import com.brilatra.libgdx.project.enums.TextureFilter;
import com.brilatra.libgdx.project.model.geom.Vec2int;
import com.brilatra.libgdx.project.model.sprites.Frame;
import com.brilatra.libgdx.project.model.sprites.Spritesheet;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;

public class AtlasIO {

    /**
     * Writes a single-page atlas in UTF-8 and replaces any file already at atlasFile. The first
     * line is only the texture's file name, e.g. "gfx/hero.png" is written as "hero.png". A write
     * error is thrown to the caller.
     */
    public static void exportGdxAtlas(Spritesheet spritesheet, File atlasFile) throws IOException {
        // deleteQuietly never throws, so a failed delete is not reported here.
        if (atlasFile.exists()) {
            FileUtils.deleteQuietly(atlasFile);
        }

        // Only the writer is closed in finally; closing it also closes the wrapped
        // OutputStreamWriter and FileOutputStream.
        FileOutputStream outFile = null;
        BufferedWriter writer = null;
        try {
            outFile = new FileOutputStream(atlasFile);
            OutputStreamWriter out = new OutputStreamWriter(outFile, StandardCharsets.UTF_8);
            writer = new BufferedWriter(out);

            File textureFile = new File(spritesheet.textureName);
            writer.write(textureFile.getName());
            writer.newLine();
            // The page size line is left out when the sheet has no size.
            if (spritesheet.size != null) {
                writer.write("size: " + spritesheet.size.x + ", " + spritesheet.size.y);
                writer.newLine();
            }
            writer.write("format: " + spritesheet.format);
            writer.newLine();

            // Written as "filter: min,mag" with no space after the comma, which is the form
            // readMeta splits on.
            writer.write("filter: ");
            writer.write(spritesheet.minFilter.toString());
            writer.write(",");
            writer.write(spritesheet.magFilter.toString());
            writer.newLine();
            // Repeat is always written as none; readMeta accepts the repeat line but keeps nothing
            // from it.
            writer.write("repeat: none");
            writer.newLine();

            // Each block is the frame name on its own unindented line, then two-space indented
            // key: value lines, e.g. a frame at (4, 8) gives "  xy: 4,8". readFrames tells name
            // lines apart only by their lack of a colon.
            for (Frame frame : spritesheet.frames) {
                writer.write(frame.name);
                writer.newLine();
                writer.write("  rotate: " + frame.rotated);
                writer.newLine();
                writer.write("  xy: ");
                writer.write(frame.position.x + "," + frame.position.y);
                writer.newLine();
                writer.write("  size: ");
                writer.write(frame.spriteSize.x + "," + frame.spriteSize.y);
                writer.newLine();
                writer.write("  orig: ");
                writer.write(frame.sourceSize.x + "," + frame.sourceSize.y);
                writer.newLine();
                writer.write("  offset: ");
                writer.write(frame.offset.x + "," + frame.offset.y);
                writer.newLine();
                writer.write("  index: " + frame.index);
                writer.newLine();
            }

            // A failure while writing or flushing reaches the caller, whereas a failure while
            // closing is only printed.
            writer.flush();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Throws IllegalArgumentException for a file with no lines; otherwise the header pass and the
     * frame pass each read the same lines from the top.
     */
    public static Spritesheet readAtlas(File atlasFile) throws IOException {
        List<String> lines = FileUtils.readLines(atlasFile, StandardCharsets.UTF_8);
        if (lines == null || lines.isEmpty()) {
            throw new IllegalArgumentException("El fichero " + atlasFile.getName() + " no se corresponde a un atlas");
        }

        Spritesheet spritesheet = new Spritesheet();

        readMeta(spritesheet, lines);
        readFrames(spritesheet, lines);

        return spritesheet;
    }


    /**
     * Leading blank lines are skipped, and the first non-blank line is the texture name, e.g.
     * "hero.png" gives basename "hero". Later lines set format, filters and size by prefix until
     * another blank line, which marks a second page. That line shows a dialog and stops reading,
     * keeping what was read so far. Indented frame lines fail every startsWith test and are
     * ignored.
     */
    private static final void readMeta(Spritesheet spritesheet, List<String> lines) {
        boolean first = true;
        for (String line : lines) {
            if (StringUtils.isBlank(line)) {
                if (first) {
                    continue;
                } else {
                    JOptionPane.showMessageDialog(null,
                            "You have a blank line (atlas page separator).\n"
                          + "Sorry, multiple page atlas are not supported.",
                            "Error parsing atlas",
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }

            if (first) {
                spritesheet.basename = FilenameUtils.getBaseName(line);
                spritesheet.textureName = StringUtils.trim(line);
                first = false;
            } else {
                if (line.startsWith("format:")) {
                    spritesheet.format = line.substring("format:".length()).trim();
                } else if (line.startsWith("filter:")) {
                    String filter = line.substring("filter:".length()).trim();
                    boolean validFormat = true;
                    // Example: "Linear,Nearest" gives minFilter Linear and magFilter Nearest. The
                    // match ignores case, and any name other than Linear becomes Nearest. A value
                    // without a comma only shows the dialog and leaves both filters as they were.
                    if (filter.contains(",")) {
                        String[] filters = filter.split(",");
                        spritesheet.minFilter = TextureFilter.Linear.name().equalsIgnoreCase(filters[0])
                                                    ? TextureFilter.Linear
                                                    : TextureFilter.Nearest;
                        spritesheet.magFilter = TextureFilter.Linear.name().equalsIgnoreCase(filters[1])
                                                    ? TextureFilter.Linear
                                                    : TextureFilter.Nearest;
                    } else {
                        validFormat = false;
                    }

                    if (!validFormat) {
                        JOptionPane.showMessageDialog(null, "Filter format incorrect", "Error parsing atlas", JOptionPane.ERROR_MESSAGE);
                    }
                } else if (line.startsWith("repeat:")) {
                    String repeat = line.substring("repeat:".length()).trim();
                } else if (line.startsWith("size:")) {
                    // A size that getVector cannot parse leaves size null after its dialog.
                    spritesheet.size = getVector(line);
                }
            }
        }
    }


    /**
     * The first non-blank line is the texture name. After it, pageSection skips every line with a
     * colon, the header fields, until the first line without one starts a frame. From then on each
     * colon-less line starts a new Frame, and property lines fill the most recent one.
     */
    private static final void readFrames(Spritesheet spritesheet, List<String> lines) {
        boolean firstLine = true;
        boolean pageSection = false;
        Frame frame = null;
        for (String line : lines) {
            if (StringUtils.isBlank(line)) {
                continue;
            }
            if (firstLine) {
                firstLine = false;
                pageSection = true;
                continue;
            }
            if (pageSection && line.contains(":")) {
                continue;
            }

            if (!line.contains(":")) {
                frame = new Frame();
                spritesheet.frames.add(frame);
                frame.name = StringUtils.trim(line);
                frame.originalName = frame.name;
                pageSection = false;
            } else {
                // Keys are matched anywhere in the line, so indentation does not matter, and a
                // line with any other key is ignored.
                if (line.contains("xy:")) {
                    frame.position = getVector(line);
                } else if (line.contains("size:")) {
                    frame.spriteSize = getVector(line);
                } else if (line.contains("orig:")) {
                    frame.sourceSize = getVector(line);
                } else if (line.contains("offset:")) {
                    frame.offset = getVector(line);
                } else if (line.contains("rotate:")) {
                    // The rotate value is read into the rotated flag
                    frame.rotated = Boolean.valueOf(getValue(line));
                } else if (line.contains("index:")) {
                    // A value that is not an integer throws NumberFormatException out of
                    // readAtlas; originalIndex keeps the index as read.
                    frame.index = Integer.valueOf(getValue(line));
                    frame.originalIndex = frame.index;
                }
            }
        }
    }


    /**
     * Parses the text after the first colon as "x,y" with optional spaces, e.g. "  xy: 12, 34"
     * gives (12, 34). Any other number of parts shows a dialog and returns null, and a part that
     * is not an integer throws NumberFormatException.
     */
    private static final Vec2int getVector(String line) {
        Vec2int vector = null;
        boolean validFormat = true;
        String strSize = line.substring(line.indexOf(":") + 1).trim();
        if (strSize.contains(",")) {
            String[] parts = strSize.split(",");
            if (parts.length == 2) {
                vector = new Vec2int();
                vector.x = Integer.valueOf(parts[0].trim());
                vector.y = Integer.valueOf(parts[1].trim());
            } else {
                validFormat = false;
            }
        } else {
            validFormat = false;
        }

        if (!validFormat) {
            JOptionPane.showMessageDialog(null, "Incorrect format of line:\n" + line, "Error parsing atlas", JOptionPane.ERROR_MESSAGE);
        }
        return vector;
    }


    /**
     * Returns the trimmed text after the first colon, e.g. "  rotate: true" gives "true", and null
     * when the line has no colon.
     */
    private static final String getValue(String line) {
        String value = null;
        if (line.contains(":")) {
            value = line.substring(line.indexOf(":") + 1).trim();
        }
        return value;
    }

}
