/*
 * Single-method listener whose onRefresh takes no arguments and returns nothing.
 */
package com.mivorio.dev160278.app198107;

public interface OnRefreshListener {
    public void onRefresh();
}
