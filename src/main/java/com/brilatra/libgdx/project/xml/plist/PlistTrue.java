/*
 * Maps the true element, which has no content, to an empty class.
 */
package com.brilatra.libgdx.project.xml.plist;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "true")
public class PlistTrue
{
}
