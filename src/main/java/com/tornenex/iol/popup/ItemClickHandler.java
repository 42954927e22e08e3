/*
 * Callback reporting a clicked position together with an accompanying object.
 */
package com.tornenex.iol.popup;

public interface ItemClickHandler{
    void onItemClicked(int position,Object o);
}
