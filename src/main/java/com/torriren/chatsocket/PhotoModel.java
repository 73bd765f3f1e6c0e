package com.torriren.chatsocket;

/**
 * The chat photo to open full screen: its source ("1" when url is an address to load), its type
 * ("BASE64" when url holds the picture itself) and its url.
 */
public class PhotoModel {

    private String sourcefrom;
    private String type;
    private String url;

    public String getSourcefrom() {
        return sourcefrom;
    }

    public void setSourcefrom(String sourcefrom) {
        this.sourcefrom = sourcefrom;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
