// Stand-in for the net.tn.selector media picker's Media (no public library): one picked image or video.
// Working replacement.
package net.tn.selector.data;

import android.net.Uri;

import java.io.Serializable;

public class Media implements Serializable {
    private final String path;
    private final String uri;
    private final String mimeType;
    private final int width;
    private final int height;

    public Media(String path, Uri uri, String mimeType, int width, int height) {
        this.path = path;
        this.uri = uri.toString();
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return Uri.parse(uri);
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
