// Stand-in for ShareSDK's WeChat Moments platform: its name.
package cn.sharesdk.wechat.moments;

public final class WechatMoments {
    public static final String NAME = "WechatMoments";
}
