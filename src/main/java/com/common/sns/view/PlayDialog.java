package com.common.sns.view;

/**
 * The play dialog of the vest video page; CommentVideoActivity keeps a field of it and never shows one.
 */
public class PlayDialog {
}
