/*
 * Holds one image's address and its size; width and height are strings and can only be read
 * through getters.
 */
package com.tornenex.iol.refoctbean;

public class ImageBean {
    public String image_url;
    private String image_width;
    private String image_height;

    public String getImage_url() {
        return image_url;
    }

    public String getImage_width() {
        return image_width;
    }

    public String getImage_height() {
        return image_height;
    }
}
