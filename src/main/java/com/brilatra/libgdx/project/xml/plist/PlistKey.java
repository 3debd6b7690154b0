/*
 * Holds the text of a key element as a string; the value constructor and the static get both build
 * an instance holding that value.
 */
package com.brilatra.libgdx.project.xml.plist;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

@XmlRootElement(name = "key")
public class PlistKey
{
    @XmlValue
    public String value;

    public PlistKey()
    {
    }

    public PlistKey(String value)
    {
        this();
        this.value = value;
    }

    public static PlistKey get(final String value)
    {
        PlistKey plistKey = new PlistKey();
        plistKey.value = value;
        return plistKey;
    }
}
