/*
 * Has no fields or methods, so instances carry no data beyond their type.
 */
package com.tornenex.iol.bean;

public class SendTextBean {
}
