package com.tornenex.iol.fragment;

/**
 * 我看过谁: the profiles I visited, the look-me list asked with type "1".
 */
public class MeLookFragment extends LookMeFragment {

    public MeLookFragment() {
        mType = "1";
    }
}
