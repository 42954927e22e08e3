/*
 * Carries a single boolean, hasAttention, that is set and read through its accessor pair and
 * defaults to false.
 */
package com.tornenex.iol.bean;

public class AddAttentionEvent {
    private boolean hasAttention;

    public boolean isHasAttention() {
        return hasAttention;
    }

    public void setHasAttention(boolean hasAttention) {
        this.hasAttention = hasAttention;
    }
}
