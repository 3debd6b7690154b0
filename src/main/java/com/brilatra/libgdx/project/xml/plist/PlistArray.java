/*
 * Maps the array element to a class with no fields, so no content.
 */
package com.brilatra.libgdx.project.xml.plist;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "array")
public class PlistArray
{
}
