// Stand-in for the io.valuesfeng.picker image picker (not served): the thumbnail loader choice; the system picker draws its own thumbnails.
package io.valuesfeng.picker.engine;

public class ImageLoaderEngine {
    public ImageLoaderEngine() { }
}
