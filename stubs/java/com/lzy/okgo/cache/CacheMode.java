// Stand-in for OkGo's cache mode enum (not served by any registry): only NO_CACHE, the mode the app uses.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
