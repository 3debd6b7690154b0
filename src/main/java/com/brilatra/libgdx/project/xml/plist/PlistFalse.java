/*
 * Maps the false element, which has no content, to an empty class.
 */
package com.brilatra.libgdx.project.xml.plist;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "false")
public class PlistFalse {
}
