/*
 * One queued load: the URL to fetch and the callback to notify, tied to its loader.
 */
package com.mivorio.dev160278.app198107;

final class LoadRequest {
    final AsyncImageLoader owner;
    public String           url;
    public DrawableCallback callback;

    LoadRequest(AsyncImageLoader owner) {
        this.owner = owner;
    }
}
