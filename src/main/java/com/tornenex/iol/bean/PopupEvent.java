/*
 * Carries one POPUP_SELECT_TAG string that a caller sets and reads through its getter and setter.
 */
package com.tornenex.iol.bean;

public class PopupEvent {
    private String POPUP_SELECT_TAG;

    public String getPOPUP_SELECT_TAG() {
        return POPUP_SELECT_TAG;
    }

    public void setPOPUP_SELECT_TAG(String POPUP_SELECT_TAG) {
        this.POPUP_SELECT_TAG = POPUP_SELECT_TAG;
    }
}
