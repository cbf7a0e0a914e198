// Stand-in for ShareSDK's text message platform: its name.
package cn.sharesdk.system.text;

public final class ShortMessage {
    public static final String NAME = "ShortMessage";
}
