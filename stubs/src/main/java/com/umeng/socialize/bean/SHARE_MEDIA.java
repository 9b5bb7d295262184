// Stand-in for the Umeng social share SDK (closed, not served): the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, SINA, EMAIL, MORE
}
