// Stand-in for the RongCloud IM SDK (not served by any registry): push channels.
package io.rong.push;

public enum PushType {
    RONG,
    HUAWEI
}
