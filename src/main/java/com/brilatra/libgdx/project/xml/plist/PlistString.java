/*
 * Holds the text of a string element; JAXB needs the no-argument constructor, while the value
 * constructor and get are equivalent shortcuts.
 */
package com.brilatra.libgdx.project.xml.plist;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

@XmlRootElement(name = "string")
public class PlistString
{
    @XmlValue
    public String value;

    public PlistString()
    {
    }

    public PlistString(String value)
    {
        this();
        this.value = value;
    }

    public static PlistString get(final String value)
    {
        PlistString plistString = new PlistString();
        plistString.value = value;
        return plistString;
    }
}
