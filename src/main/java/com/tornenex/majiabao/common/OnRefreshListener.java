/*
 * Callback contract with one no-argument refresh method that implementers supply.
 */
package com.tornenex.majiabao.common;

public interface OnRefreshListener {
    void refresh();
}
