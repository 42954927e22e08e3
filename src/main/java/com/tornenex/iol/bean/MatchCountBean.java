/*
 * Carries one match_rank string, read-only, so numeric use needs parsing.
 */
package com.tornenex.iol.bean;

public class MatchCountBean {
    private String match_rank;

    public String getMatch_rank() {
        return match_rank;
    }
}
