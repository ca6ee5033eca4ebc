// Plain stand-in for an outside share service (com.umeng.socialize share SDK), which cannot be reached here: share platforms.
package com.umeng.socialize.bean;

/** The share targets the app offers. */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
