/*
 * Has one method and no arguments, so the answer comes only from the implementer's own state.
 */
package com.mivorio.dev160278.app198107;

/**
 * Tells whether a menu item is to be shown.
 */
interface VisibilityCallback {
	boolean isVisible();
}
