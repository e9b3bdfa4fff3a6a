package com.dorlalia.szpx.util;

/**
 * A screen that loads data behind a progress dialog.
 */
public interface ILoadingProgressDialog {
    Object getLoadingProgressData();

    void dealAfterLoadingProgressData();
}
