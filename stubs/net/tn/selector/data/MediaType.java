// Stand-in for the net.tn.selector media picker's media types (no public library): which media the picker lists.
// Working replacement.
package net.tn.selector.data;

public enum MediaType {
    ALL("media_type IN (1, 3)"),
    IMAGE_NO_GIF("media_type = 1 AND mime_type != 'image/gif'"),
    VIDEO("media_type = 3");

    /** The MediaStore.Files selection of this type. */
    public final String selection;

    MediaType(String selection) {
        this.selection = selection;
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }
}
