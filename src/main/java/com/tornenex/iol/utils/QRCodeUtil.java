/*
 * Turns text into a QR code bitmap with ZXing, copying each cell of the encoded matrix into an
 * ARGB pixel array and then into a new bitmap.
 */
package com.tornenex.iol.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Draws a text as a square black-on-white QR code of size x size pixels; null if it can't be
 * encoded.
 */
public class QRCodeUtil {

    public static Bitmap createQRCode(String content, int size) {
        try {
            // Empty content makes encode throw IllegalArgumentException, which the catch turns
            // into a null result.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Rows are laid out one after another: with size 300, pixel (3, 2) sits at
                    // index 2 * 300 + 3 = 603.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
