// Stand-in for the SendBird chat SDK's channel base class (no registry serves the SDK).
package com.sendbird.android;

public class BaseChannel {

    private final String url;

    BaseChannel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
