/*
 * Plain holder of four package-visible strings: name, type, path and extra.
 */
package com.evvevex.enterprise.module.downloadAndUpload.core;

public class FileSpec{

    String name;
    String type;

    String path;
    String extra;

    public FileSpec(String name, String type, String path, String extra) {
        this.name = name;
        this.type = type;
        this.path = path;
        this.extra = extra;
    }

    /**
     * The three-argument form leaves extra null.
     */
    public FileSpec(String name, String type, String path) {
        this.name = name;
        this.type = type;
        this.path = path;
    }

}
