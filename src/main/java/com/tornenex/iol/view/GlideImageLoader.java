/*
 * Declares an empty public class that has no fields or methods.
 */
package com.tornenex.iol.view;

public class GlideImageLoader {}
