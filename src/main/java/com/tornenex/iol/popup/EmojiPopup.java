package com.tornenex.iol.popup;

/**
 * Emoji picker of the private chat; the chat screen keeps a field of this type but never opens it.
 */
public class EmojiPopup {
}
