package com.ixraria.crm.view.imageselector.entry;

import java.io.Serializable;

/**
 * One picture: a local path or a URL, when it was added (seconds), and its display name.
 */
public class Image implements Serializable {

    private String path;
    private long time;
    private String name;
    /** True for a picture on the server (a URL) rather than on the device. */
    private boolean network;

    public Image(String path, long time, String name) {
        this(path, time, name, false);
    }

    public Image(String path, long time, String name, boolean network) {
        this.path = path;
        this.time = time;
        this.name = name;
        this.network = network;
    }

    public String getPath() {
        return path;
    }
}
