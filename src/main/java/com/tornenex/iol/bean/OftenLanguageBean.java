/*
 * Holds content, id, type and url strings, read-only, plus two booleans, selected and
 * selectedPlay, that a caller can set.
 */
package com.tornenex.iol.bean;

public class OftenLanguageBean {
    /**
     * Defaults to false and is independent of selectedPlay, so both may be true at once.
     */
    private boolean selected;
    private String content;
    private String id;
    private String type;
    private boolean selectedPlay;
    private String url;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public boolean isSelectedPlay() {
        return selectedPlay;
    }

    public void setSelectedPlay(boolean selectedPlay) {
        this.selectedPlay = selectedPlay;
    }

    public String getUrl() {
        return url;
    }
}
