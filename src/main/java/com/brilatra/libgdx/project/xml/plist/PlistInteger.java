/*
 * Wraps the text of an integer element as an Integer, with a no-argument constructor for JAXB and
 * two equivalent ways to build one from a value.
 */
package com.brilatra.libgdx.project.xml.plist;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

@XmlRootElement(name = "integer")
public class PlistInteger
{
    @XmlValue
    public Integer value;

    public PlistInteger()
    {
    }

    public PlistInteger(Integer value)
    {
        this();
        this.value = value;
    }

    public static PlistInteger get(Integer value)
    {
        PlistInteger plistInteger = new PlistInteger();
        plistInteger.value = value;
        return plistInteger;
    }
}
