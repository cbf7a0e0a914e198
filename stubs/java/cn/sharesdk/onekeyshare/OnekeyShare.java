// Stand-in for ShareSDK's one-key share sheet. Sharing is a service not rebuilt here: show()
// shares to the platform that the system property sharesdk.platform names (default Wechat):
// the customize callback adapts the content to it, the content goes out into lastShare, and
// completion is reported to onComplete on the main looper.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

public class OnekeyShare implements PlatformActionListener {

    /** The platform list, open from show() until the share is done. */
    public static final class PlatformListFakeActivity {
        private boolean finished;

        public boolean isFinish() {
            return finished;
        }
    }

    /** The content of the last share that went out, as sent to its platform. */
    public static Platform.ShareParams lastShare;

    protected PlatformListFakeActivity platformListFakeActivity;
    private final Platform.ShareParams params = new Platform.ShareParams();
    private ShareContentCustomizeCallback customizeCallback;

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    /** Sign-in and editing options of the sheet; with no sheet to show they change nothing. */
    public void disableSSOWhenAuthorize() {
    }

    public void setDialogMode() {
    }

    public void setSilent(boolean silent) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void show(Context context) {
        PlatformListFakeActivity list = new PlatformListFakeActivity();
        platformListFakeActivity = list;
        Platform platform = ShareSDK.getPlatform(context, System.getProperty("sharesdk.platform", Wechat.NAME));
        Platform.ShareParams share = new Platform.ShareParams();
        share.putAll(params);
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, share);
        }
        // Only onComplete is reached, with an empty result, while ShareSDK's sheet can also end in
        // onError or onCancel.
        new Handler(Looper.getMainLooper()).post(() -> {
            lastShare = share;
            list.finished = true;
            onComplete(platform, Platform.ACTION_SHARE, new HashMap<>());
        });
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        showNotification(2000, "分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        showNotification(2000, "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        showNotification(2000, "分享已取消");
    }

    /** Tells the user how a share went; subclasses show it. */
    protected void showNotification(long time, String text) {
    }
}
