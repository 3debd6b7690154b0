/*
 * Mutable holder for the settings of a project to generate: a name, a location, a package and two
 * directories. The setters do no checks and no field is derived from another, so each one stays
 * null until it is set.
 */
package com.brilatra.libgdx.project.model;

import java.io.File;

/**
 * Data used to generate a new libGDX project.
 * 
 */
public class DestinationProjectData {
	private String _name;
	private String _location;
	private String _package;
	/**
	 * Kept apart from the location string, and neither setter updates the other.
	 */
	private File parentDir;
	private File baseDir;
	
	public String getName() {
		return _name;
	}
	public void setName(String value) {
		_name = value;
	}
	public String getLocation() {
		return _location;
	}
	public void setLocation(String value) {
		_location = value;
	}
	public String getPackage() {
		return _package;
	}
	public void setPackage(String value) {
		_package = value;
	}
	public File getParentDir() {
		return parentDir;
	}
	public void setParentDir(File parentDir) {
		this.parentDir = parentDir;
	}
	public File getBaseDir() {
		return baseDir;
	}
	public void setBaseDir(File baseDir) {
		this.baseDir = baseDir;
	}
}
