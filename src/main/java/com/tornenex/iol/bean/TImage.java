/*
 * Serializable holder of one compressPath string, read through its getter.
 */
package com.tornenex.iol.bean;

import java.io.Serializable;

public class TImage implements Serializable {
    private String compressPath;

    public String getCompressPath() {
        return compressPath;
    }
}
