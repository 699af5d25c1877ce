/*
 * Two callbacks: searchStart comes through TraverSearchDialog.chooseStart, and searchEnd comes
 * straight from the end field's click listener.
 */
package com.quaralix.diandian.traver.dialog;

/**
 * Told by TraverSearchDialog when the rider taps the start or the end field, so the host can open
 * the address picker; the picked PoiItem comes back through TraverSearchDialog.setStart / setEnd.
 */
public interface SearchAddrListener {

    void searchStart();

    void searchEnd();
}
