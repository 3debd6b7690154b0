/*
 * Serializes a Spritesheet model into the plain-text texture atlas layout used by libGDX. The
 * single static method writes one page header taken from the sheet's texture name, format and
 * filters. It then walks the frames in list order, writing each name followed by indented rotate,
 * xy, size, orig, offset and index lines.
 */
package com.brilatra.libgdx.project.clone.export;

import com.brilatra.libgdx.project.clone.model.sprites.Frame;
import com.brilatra.libgdx.project.clone.model.sprites.Spritesheet;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

public class AtlasExport {



    /**
     * Writes the spritesheet as a libGDX texture atlas text file: a page header, then one indented
     * block per frame. Any existing file is replaced. A write error is shown in a dialog.
     */
    public static void exportGdxAtlas(Spritesheet spritesheet, File atlasFile) {

        // Any previous atlas is removed first; deleteQuietly ignores a failed delete, and the
        // stream below would truncate the file anyway.
        if (atlasFile.exists()) {
            FileUtils.deleteQuietly(atlasFile);
        }

        BufferedWriter writer = null;

        try {

            FileOutputStream outFile = new FileOutputStream(atlasFile);
            // No charset is given, so the platform default encoding is used.
            OutputStreamWriter out = new OutputStreamWriter(outFile);
            writer = new BufferedWriter(out);

            // Only the file name part is written, e.g. a textureName of images/sheet.png gives
            // sheet.png, so libGDX looks for the texture beside the atlas file when loading.
            File textureFile = new File(spritesheet.textureName);
            writer.write(textureFile.getName());
            writer.newLine();

            writer.write("format: " + spritesheet.format);
            writer.newLine();

            // Written as min,mag from the two filters' toString values, e.g. Linear,Nearest.
            writer.write("filter: ");
            writer.write(spritesheet.minFilter.toString());
            writer.write(",");
            writer.write(spritesheet.magFilter.toString());
            writer.newLine();

            writer.write("repeat: none");
            writer.newLine();



            // Each frame keeps its own index value, which libGDX uses to tell apart numbered
            // frames that share a name.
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


            writer.flush();

        } catch (IOException e) {
            // The error is shown in a dialog with no parent component and is not rethrown, so
            // callers cannot tell the export failed.
            JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);

            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } finally {

            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

        }
    }
}
