package com.tornenex.iol.utils;

/**
 * The beauty renderer of the beauty settings screen.
 */
public interface IBeautyFaceUnity {
}
