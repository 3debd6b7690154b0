package com.brilatra.libgdx.project.xml.plist;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element
 */
@XmlType(name = "plist")
@XmlRootElement(name = "plist")
@XmlAccessorType(XmlAccessType.FIELD)
public class Plist
{
    /**
     * Version attribute
     */
    @XmlAttribute(name = "version")
    public String version = "1.0";

    /**
     * Root data elements
     */
    @XmlElement(name = "dict")
    public PlistDict dict;
}
