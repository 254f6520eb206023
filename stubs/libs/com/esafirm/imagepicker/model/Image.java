// Stand-in for the esafirm image picker's Image: a picked picture, as a file on the device.
package com.esafirm.imagepicker.model;

/**
 * A picked image.
 */
public class Image {

    private final String path;

    /**
     * Creates an image.
     * @param path Absolute path of the image file.
     */
    public Image(String path) {
        this.path = path;
    }

    /**
     * Returns the image file's absolute path.
     * @return Path.
     */
    public String getPath() {
        return path;
    }
}
