package com.mivorio.dev160278.app198107;

final class LoadRequest {
    final AsyncImageLoader owner;
    public String           url;
    public DrawableCallback callback;

    private LoadRequest(AsyncImageLoader owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    LoadRequest(AsyncImageLoader owner, byte unused) {
        this(owner);
    }
}
