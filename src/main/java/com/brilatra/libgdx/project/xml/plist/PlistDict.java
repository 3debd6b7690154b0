/*
 * Models a dict element as one ordered list of child elements, each key followed by its value
 * element.
 */
package com.brilatra.libgdx.project.xml.plist;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "dict")
public class PlistDict
{
    /**
     * JAXB chooses each child's class by matching its element name to that class's root element
     * name and keeps document order, so key-value pairing depends on position.
     */
    @XmlElementRefs({
            @XmlElementRef(name = "key", type = PlistKey.class, required = false),
            @XmlElementRef(name = "dict", type = PlistDict.class, required = false),
            @XmlElementRef(name = "string", type = PlistString.class, required = false),
            @XmlElementRef(name = "false", type = PlistFalse.class, required = false),
            @XmlElementRef(name = "true", type = PlistTrue.class, required = false),
            @XmlElementRef(name = "array", type = PlistArray.class, required = false),
            @XmlElementRef(name = "integer", type = PlistInteger.class, required = false)
    })
    public List<Object> content = new ArrayList<>();
}
