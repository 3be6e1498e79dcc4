/*
 * Gives each thread its own HashMap, made on first access and held by a soft reference.
 */
package com.mivorio.dev160278.app198107;

import java.lang.ref.SoftReference;
import java.util.HashMap;

final class SoftMapThreadLocal extends ThreadLocal {
    protected final Object initialValue() {
        return new SoftReference(new HashMap());
    }
}
