/*
 * Holds a current level, score and speed as text plus a desc list whose entries each pair a level
 * with a score; every value is read-only, and the list is returned as the stored reference, not a
 * copy.
 */
package com.tornenex.iol.bean;

import java.util.List;

public class LevelBean {
    private String level;
    private String score;
    private String speed;
    private List<DescBean> desc;

    public String getLevel() {
        return level;
    }

    public String getScore() {
        return score;
    }

    public String getSpeed() {
        return speed;
    }

    public List<DescBean> getDesc() {
        return desc;
    }

    public static class DescBean {
        private String level;
        private String score;

        public String getLevel() {
            return level;
        }

        public String getScore() {
            return score;
        }
    }
}
