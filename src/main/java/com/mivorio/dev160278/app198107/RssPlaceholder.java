/*
 * An empty public final class with no fields or methods.
 */
package com.mivorio.dev160278.app198107;

public final class RssPlaceholder {}
