// Stand-in for the OpenInstall SDK (io.openinstall; not served by any registry): the channel and
// custom data an install or wake-up link carried.
package com.fm.openinstall.model;

public class AppData {

    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }
}
