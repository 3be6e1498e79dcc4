/*
 * Empty interface; implementing it adds no methods or behaviour.
 */
package com.mivorio.dev160278.app198107;

public interface Marker {
}
