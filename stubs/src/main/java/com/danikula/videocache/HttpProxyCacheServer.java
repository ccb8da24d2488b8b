/*
 * Stand-in for AndroidVideoCache (com.danikula:videocache, not served by any registry): it keeps no local cache and hands back
 * the original URL, so the player streams the video directly.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
