// Stand-in for Tencent UGCKit (not served by any registry): the title bar's text positions.
package com.tencent.qcloud.ugckit.basic;

public interface ITitleBarLayout {
    enum POSITION {
        LEFT, MIDDLE, RIGHT
    }
}
