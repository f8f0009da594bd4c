// Stand-in for OkGo's transfer progress (not served by any registry): fraction done, 0 to 1.
package com.lzy.okgo.model;

public class Progress {
    public float fraction;
}
