package com.tornenex.iol.utils;

import com.tornenex.iol.R;

/**
 * Background of the level tag: pink for a woman (sex "2"), blue otherwise.
 */
public class LevelUtils {

    public static int getLevelImage(String sex, String level) {
        return "2".equals(sex) ? R.drawable.bg_level_woman : R.drawable.bg_level_man;
    }
}
