/*
 * Plain holder for a file's name, absolute path and size, filled by the scanner through its
 * setters; size has a setter but no getter.
 */
package com.mivolix.entity;

public class FileItem {

    private String name;

    private String path;

    private long size;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
