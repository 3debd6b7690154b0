/*
 * Writes a Spritesheet as an XML property list and reads it back, both through JAXB on the Plist
 * model. A PlistDict holds its entries as one flat content list of alternating keys and values.
 * Every lookup and loop here therefore steps by two and reads the value at i + 1. Export builds a
 * "frames" dict, holding one dict per frame keyed by its name, and a "metadata" dict, then
 * marshals them under a hand-written header. readPlist undoes that layout, reading each vector
 * back from its brace string.
 */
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
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.apache.commons.io.FilenameUtils;
import org.xml.sax.InputSource;

/**
 * Writes and reads the spritesheet as an XML property-list atlas.
 */
public class PlistIO {


    public final static void exportPlistAtlas(Spritesheet spritesheet, File atlasFile) throws Exception {

        Plist plist = new Plist();
        PlistDict dict = plist.dict = new PlistDict();
        dict.content.add(PlistKey.get("frames"));
        dict.content.add(genFramesDict(spritesheet));

        PlistDict metadata = new PlistDict();
        metadata.content.add(PlistKey.get("format"));
        metadata.content.add(PlistInteger.get(3));
        // Only the file-name part of textureName is written, e.g. "gfx/hero.png" becomes
        // "hero.png", under both realTextureFileName and textureFileName. readPlist reads only the
        // latter.
        metadata.content.add(PlistKey.get("realTextureFileName"));
        metadata.content.add(PlistString.get(FilenameUtils.getName(spritesheet.textureName)));
        Vec2int size = spritesheet.size;
        // The sheet size is optional and written without spaces, e.g. "{256,128}"; getVector
        // accepts either spacing.
        if (size != null) {
            metadata.content.add(PlistKey.get("size"));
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

        // try-with-resources closes the stream even when marshal throws, and the exception still
        // reaches the caller.
        try (OutputStream out = new FileOutputStream(atlasFile)) {
            marshaller.marshal(plist, out);
        }
    }


    /**
     * Reads a property-list atlas laid out as exportPlistAtlas writes it: "frames" holds one dict
     * per frame, keyed by frame name, and "metadata" the texture file name and size. The external
     * DTD named by the DOCTYPE is not fetched.
     */
    public final static Spritesheet readPlist(File plistFile) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        // This parser feature stops the DTD named in the DOCTYPE from being loaded; setFeature
        // throws if the parser does not recognise it.
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // The SAXSource makes the unmarshaller parse with this configured reader.
        SAXSource source = new SAXSource(factory.newSAXParser().getXMLReader(), new InputSource(plistFile.toURI().toString()));
        Plist plist = (Plist) JAXBContext.newInstance(Plist.class).createUnmarshaller().unmarshal(source);

        Spritesheet spritesheet = new Spritesheet();
        PlistDict frames = (PlistDict) getValue(plist.dict, "frames");
        // Stepping by two with i + 1 as the bound skips a trailing key that has no value.
        for (int i = 0; i + 1 < frames.content.size(); i += 2) {
            PlistDict frameDict = (PlistDict) frames.content.get(i + 1);
            Frame frame = new Frame();
            frame.name = ((PlistKey) frames.content.get(i)).value;
            frame.originalName = frame.name;
            frame.offset = getVector(frameDict, "spriteOffset");
            frame.spriteSize = getVector(frameDict, "spriteSize");
            frame.sourceSize = getVector(frameDict, "spriteSourceSize");
            // The first pair of "{{x, y}, {w, h}}" is the position.
            frame.position = getVector(frameDict, "textureRect");
            // A missing key, or any element other than PlistTrue, counts as not rotated.
            frame.rotated = getValue(frameDict, "textureRotated") instanceof PlistTrue;
            spritesheet.addFrame(frame);
        }

        PlistDict metadata = (PlistDict) getValue(plist.dict, "metadata");
        spritesheet.textureName = ((PlistString) getValue(metadata, "textureFileName")).value;
        // e.g. "hero.png" gives basename "hero".
        spritesheet.basename = FilenameUtils.getBaseName(spritesheet.textureName);
        // Only size may be absent. The per-frame vectors are required, and a missing one throws
        // NullPointerException in getVector.
        if (getValue(metadata, "size") != null) {
            spritesheet.size = getVector(metadata, "size");
        }

        return spritesheet;
    }


    /**
     * The value that follows the key in the dict, or null when the key is missing.
     */
    private final static Object getValue(PlistDict dict, String key) {
        // Keys are compared only at even positions, and the first match wins, so a duplicated key
        // yields its first value.
        for (int i = 0; i + 1 < dict.content.size(); i += 2) {
            if (key.equals(((PlistKey) dict.content.get(i)).value)) {
                return dict.content.get(i + 1);
            }
        }
        return null;
    }


    /**
     * The first two numbers of the key's string, e.g. "{1, 2}" or "{{1, 2}, {3, 4}}" give (1, 2).
     */
    private final static Vec2int getVector(PlistDict dict, String key) {
        // Braces and whitespace are removed before splitting, e.g. "{{3, 4}, {16, 16}}" becomes
        // "3,4,16,16". The value must be a PlistString; any other type throws ClassCastException.
        String[] parts = ((PlistString) getValue(dict, key)).value.replaceAll("[{}\\s]", "").split(",");
        return new Vec2int(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
    }


    /**
     * For each frame in order, adds its name key and then a dict of aliases, which is an empty
     * array, followed by spriteOffset, spriteSize, spriteSourceSize, textureRect and
     * textureRotated.
     */
    private final static PlistDict genFramesDict(Spritesheet spritesheet) {
        PlistDict frames = new PlistDict();

        for (Frame frame : spritesheet.frames) {
            PlistDict frameDict = new PlistDict();
            frames.content.add(PlistKey.get(frame.name));
            frames.content.add(frameDict);

            frameDict.content.add(PlistKey.get("aliases"));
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
            // textureRect pairs the position with spriteSize, e.g. position (3, 4) and spriteSize
            // (16, 16) give "{{3, 4}, {16, 16}}". readPlist takes only the position from it.
            frameDict.content.add(PlistString.get("{{" + pos.x + ", " + pos.y + "}, {" + size.x + ", " + size.y + "}}"));

            frameDict.content.add(PlistKey.get("textureRotated"));
            // Rotation is stored as a PlistTrue or PlistFalse element, which readPlist tells apart
            // by type.
            if (frame.rotated) {
                frameDict.content.add(new PlistTrue());
            } else {
                frameDict.content.add(new PlistFalse());
            }
        }

        return frames;
    }

}
