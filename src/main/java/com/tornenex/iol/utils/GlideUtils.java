package com.tornenex.iol.utils;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Holds the chat's image urls in order (url to index), for the big-picture pager.
 */
public class GlideUtils {

    private static final GlideUtils instance = new GlideUtils();
    private LinkedHashMap<String, Integer> urlLinkedHashMap = new LinkedHashMap<>();

    public static GlideUtils getInstance() {
        return instance;
    }

    public LinkedHashMap<String, Integer> getUrlLinkedHashMap() {
        return urlLinkedHashMap;
    }

    /** Kept as a copy, in the order of the map given. */
    public void setUrlImageLinkedHashMap(HashMap<String, Integer> map) {
        urlLinkedHashMap = new LinkedHashMap<>(map);
    }
}
