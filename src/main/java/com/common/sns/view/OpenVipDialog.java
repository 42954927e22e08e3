package com.common.sns.view;

/**
 * The VIP offer of the vest comment list; CommentDialogFragment keeps a field of it and never shows one.
 */
public class OpenVipDialog {
}
