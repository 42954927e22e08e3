package com.tornenex.iol.ait;

/**
 * Something inserted into the group input as a coloured span: the text shown, the text sent in
 * its place, and the span's colour.
 */
public interface InsertData {

    String showText();

    String uploadFormatText();

    int color();
}
