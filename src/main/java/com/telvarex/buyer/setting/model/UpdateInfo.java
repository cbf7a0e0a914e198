/*
 * Holds the offered version, its notes and its download address, which are fixed at construction
 * and returned unchanged, with no null checks.
 */
package com.telvarex.buyer.setting.model;

/**
 * The newest version the server offers: its name, what is new in it, and where its APK is.
 */
public class UpdateInfo {
    private String version;
    private String desc;
    private String url;

    public UpdateInfo(String version, String desc, String url) {
        this.version = version;
        this.desc = desc;
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
