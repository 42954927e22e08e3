/*
 * Carries a title and content string pair, both read-only.
 */
package com.tornenex.iol.bean;

public class FreeExperienceRuleBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
