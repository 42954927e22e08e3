/*
 * Holds read-only id, image and content strings plus a select flag. select has a setter but no
 * getter, so this class offers no way to read it back.
 */
package com.tornenex.iol.bean;

public class GameBean {
    private boolean select;
    private String id;
    private String image;
    private String content;

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }
}
