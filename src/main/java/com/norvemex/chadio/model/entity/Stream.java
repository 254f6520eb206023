/*
 * Describes one playable stream of a radio by URL, type, bitrate and reliability.
 */
package com.norvemex.chadio.model.entity;

public class Stream extends BaseEntity {
    private int bitrate;
    private int id;
    private int reliability;
    private String type;
    private String url;

    public int getBitrate() {
        return bitrate;
    }

    public int getId() {
        return id;
    }

    public int getReliability() {
        return reliability;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Treats any URL containing .m3u as HLS, which also matches .m3u8; url must be non-null.
     */
    public boolean isHls() {
        return url.contains(".m3u");
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
