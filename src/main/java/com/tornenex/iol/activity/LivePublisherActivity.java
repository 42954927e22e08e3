/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.tornenex.iol.activity;

public class LivePublisherActivity {
}
