/*
 * Extends the OnekeyShare dialog so a caller can follow share results through its own
 * PlatformActionListener. That listener receives cancel, complete and error events alongside the
 * base handling. The context passed to show is kept so that notifications appear as toasts, and
 * isShowing reports whether the platform list is open.
 */
package com.telvarex.buyer.common;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareCore;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;

import com.telvarex.buyer.util.Logger;

import java.util.HashMap;

public class ShareActionHandler extends OnekeyShare
{
    private Context context;
    private PlatformActionListener actionListener;

    public void setActionListener(PlatformActionListener listener)
    {
        this.actionListener = listener;
    }
    public boolean isShowing() {
        // platformListFakeActivity is inherited. Before the first show it is null, and isShowing
        // is false.
        return platformListFakeActivity != null && !platformListFakeActivity.isFinish();
    }
    @Override
    public void onCancel(Platform platform, int action)
    {
        Logger.debug("DebugLog", "platform onCancel");
        super.onCancel(platform, action);
        if(actionListener!=null) {
            actionListener.onCancel(platform, action);
        }
    }
    @Override
    public void onComplete(Platform platform, int action, HashMap<String,Object> res)
    {
        // On completion the caller's listener runs before the base handler; on cancel and error
        // the base runs first.
        if(actionListener!=null) {
            actionListener.onComplete(platform, action, res);
        }
        Logger.debug("DebugLog", "onComplete platform: "+platform.getName() +" clientShare:"+ShareCore.isUseClientToShare(platform.getName()));
        // For short message, and for Sina Weibo when it shares through its client, the base
        // onComplete is skipped. The caller's listener has already been told of the completion.
        if (ShortMessage.NAME.equals(platform.getName()) || (SinaWeibo.NAME.equals(platform.getName()) && ShareCore.isUseClientToShare(platform.getName()))) {
            return;
        }
        super.onComplete(platform, action, res);
    }
    @Override
    public void onError(Platform platform, int action, Throwable t)
    {
        Logger.debug("DebugLog", "platform onError");
        super.onError(platform, action, t);
        if(actionListener!=null) {
            actionListener.onError(platform, action, t);
        }
    }
    @Override
    public void show(Context context)
    {
        super.show(context);
        // The context is stored only after super.show returns. A notification raised during
        // super.show still finds the previous or null context and is only logged.
        this.context = context;
    }
    @Override
    protected void showNotification(long time, String text)    {
        Logger.debug("DebugLog", text);
        // Without a context from show, the text is only logged.
        if (context != null) {
            Toast.makeText(context, text, 1000).show();
        }
    }
}
