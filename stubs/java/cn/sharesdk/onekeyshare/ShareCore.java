// Stand-in for ShareSDK one-key share's share core.
package cn.sharesdk.onekeyshare;

public final class ShareCore {
    /** Whether the platform's own client app does the sharing: no such app is installed here. */
    public static boolean isUseClientToShare(String platform) {
        return false;
    }
}
