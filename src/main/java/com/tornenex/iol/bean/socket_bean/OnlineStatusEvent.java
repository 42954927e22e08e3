/*
 * Empty type with no members; only its class tells it apart.
 */
package com.tornenex.iol.bean.socket_bean;

public class OnlineStatusEvent {
}
