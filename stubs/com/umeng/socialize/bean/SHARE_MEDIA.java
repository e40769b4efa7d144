/*
 * Stand-in for Umeng share's platform list (the share SDK is not served here): the platforms the
 * app offers.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE
}
