/*
 * TraverSearchDialog.search calls this with a new params object on every search or confirm tap.
 */
package com.quaralix.diandian.traver.dialog;

import com.quaralix.diandian.traver.params.TraverSearchParams;

/**
 * Gets the search TraverSearchDialog built when the rider confirms it.
 */
public interface SearchParamsListener {

    void searchParams(TraverSearchParams traverSearchParams);
}
