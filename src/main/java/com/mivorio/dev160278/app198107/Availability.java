package com.mivorio.dev160278.app198107;

/**
 * Determines whether the object is in an available state.
 */
public interface Availability {
	/**
	 * Determines whether the object is in a available state.
	 *
	 * @return <code>true</code> if the object is available, <code>false</code> otherwise.
	 */
	boolean isReady();
}
