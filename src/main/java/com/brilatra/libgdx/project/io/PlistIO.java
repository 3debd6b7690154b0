package com.brilatra.libgdx.project.io;

import com.brilatra.libgdx.project.model.geom.Vec2int;
import com.brilatra.libgdx.project.model.sprites.Frame;
import com.brilatra.libgdx.project.model.sprites.Spritesheet;
import com.brilatra.libgdx.project.xml.plist.Plist;
import com.brilatra.libgdx.project.xml.plist.PlistArray;
import com.brilatra.libgdx.project.xml.plist.PlistDict;
import com.brilatra.libgdx.project.xml.plist.PlistFalse;
import com.brilatra.libgdx.project.xml.plist.PlistInteger;
import com.brilatra.libgdx.project.xml.plist.PlistKey;
import com.brilatra.libgdx.project.xml.plist.PlistString;
import com.brilatra.libgdx.project.xml.plist.PlistTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.apache.commons.io.FilenameUtils;

/**
 * Writes the spritesheet as an XML property-list atlas.
 */
public class PlistIO {


    /**
     * A dict's content alternates key and value, so every key must be added immediately before its
     * value. The root holds "frames" and then "metadata".
     */
    public final static void exportPlistAtlas(Spritesheet spritesheet, File atlasFile) throws Exception {

        Plist plist = new Plist();
        PlistDict dict = plist.dict = new PlistDict();
        dict.content.add(PlistKey.get("frames"));
        dict.content.add(genFramesDict(spritesheet));

        PlistDict metadata = new PlistDict();
        metadata.content.add(PlistKey.get("format"));
        // format is always written as 3.
        metadata.content.add(PlistInteger.get(Integer.valueOf(3)));
        metadata.content.add(PlistKey.get("realTextureFileName"));
        // realTextureFileName and textureFileName both hold only the file name, e.g.
        // "gfx/hero.png" gives "hero.png".
        metadata.content.add(PlistString.get(FilenameUtils.getName(spritesheet.textureName)));
        Vec2int size = spritesheet.size;
        if (size != null) {
            metadata.content.add(PlistKey.get("size"));
            // Unlike the per-frame values, metadata size has no space after the comma, e.g.
            // "{256,128}". It is omitted when size is null.
            metadata.content.add(PlistString.get("{" + size.x + "," + size.y + "}"));
        }
        metadata.content.add(PlistKey.get("textureFileName"));
        metadata.content.add(PlistString.get(FilenameUtils.getName(spritesheet.textureName)));

        dict.content.add(new PlistKey("metadata"));
        dict.content.add(metadata);


        JAXBContext context = JAXBContext.newInstance(Plist.class);
        Marshaller marshaller = context.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        // JAXB_FRAGMENT suppresses the default XML declaration, so the header below, with the
        // plist DOCTYPE, is written only once. The xmlHeaders property is recognised only by the
        // GlassFish JAXB runtime (jaxb-runtime).
        marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
        marshaller.setProperty("com.sun.xml.bind.xmlHeaders", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE plist PUBLIC \"-//Apple Computer//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">");

        OutputStream out = new FileOutputStream(atlasFile);
        marshaller.marshal(plist, out);
    }


    /**
     * One entry per frame, keyed by frame name and in the order of spritesheet.frames. offset,
     * spriteSize, sourceSize and position must be non-null.
     */
    private final static PlistDict genFramesDict(Spritesheet spritesheet) {
        PlistDict frames = new PlistDict();

        for (Frame frame : spritesheet.frames) {
            PlistDict frameDict = new PlistDict();
            frames.content.add(PlistKey.get(frame.name));
            frames.content.add(frameDict);

            frameDict.content.add(PlistKey.get("aliases"));
            // aliases is always an empty array.
            frameDict.content.add(new PlistArray());

            Vec2int offset = frame.offset;
            frameDict.content.add(PlistKey.get("spriteOffset"));
            frameDict.content.add(PlistString.get("{" + offset.x + ", " + offset.y + "}"));

            Vec2int size = frame.spriteSize;
            frameDict.content.add(PlistKey.get("spriteSize"));
            frameDict.content.add(PlistString.get("{" + size.x + ", " + size.y + "}"));

            size = frame.sourceSize;
            frameDict.content.add(PlistKey.get("spriteSourceSize"));
            frameDict.content.add(PlistString.get("{" + size.x + ", " + size.y + "}"));

            size = frame.spriteSize;
            Vec2int pos = frame.position;
            frameDict.content.add(PlistKey.get("textureRect"));
            // Written as {{x, y}, {w, h}} from position and spriteSize, e.g. a frame at (10, 20)
            // with size 32x48 gives "{{10, 20}, {32, 48}}".
            frameDict.content.add(PlistString.get("{{" + pos.x + ", " + pos.y + "}, {" + size.x + ", " + size.y + "}}"));

            frameDict.content.add(PlistKey.get("textureRotated"));
            if (frame.rotated) {
                frameDict.content.add(new PlistTrue());
            } else {
                frameDict.content.add(new PlistFalse());
            }
        }

        return frames;
    }

}
