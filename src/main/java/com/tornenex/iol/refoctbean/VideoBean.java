/*
 * An empty type with no fields or methods.
 */
package com.tornenex.iol.refoctbean;

public class VideoBean {
}
