// Stand-in for Umeng Share (com.umeng.umsdk:share-core; not served by any registry): the platforms shared to
// or signed in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    WEIXIN_CIRCLE
}
