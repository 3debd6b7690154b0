/*
 * Holds the settings for a project to be created: name, location text, package and two
 * directories, each behind a plain getter and setter. DestinationProjectPane.getData fills the
 * name, location, package and base directory.
 */
package com.brilatra.libgdx.project.clone.model;

import java.io.File;

public class DestinationProjectData {
    private String _name;
    private String _location;
    private String _package;
    /**
     * DestinationProjectPane.getData does not set this, so there it stays null.
     */
    private File parentDir;
    private File baseDir;
    
    public String getName() {
        return _name;
    }
    public void setName(String _name) {
        this._name = _name;
    }
    public String getLocation() {
        return _location;
    }
    public void setLocation(String _location) {
        this._location = _location;
    }
    public String getPackage() {
        return _package;
    }
    public void setPackage(String _package) {
        this._package = _package;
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
