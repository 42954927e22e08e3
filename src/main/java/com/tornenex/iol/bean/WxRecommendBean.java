/*
 * Empty type with no fields or methods; only its class identity carries meaning.
 */
package com.tornenex.iol.bean;

public class WxRecommendBean {
}
