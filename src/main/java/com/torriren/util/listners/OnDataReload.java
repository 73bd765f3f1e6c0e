package com.torriren.util.listners;

/**
 * A screen that can load its data again, e.g. when its empty view is tapped.
 */
public interface OnDataReload {
    void reloadData();
}
