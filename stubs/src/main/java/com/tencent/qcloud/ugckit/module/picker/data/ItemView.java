// Stand-in for Tencent UGCKit (not served by any registry): the picker item's add callback.
package com.tencent.qcloud.ugckit.module.picker.data;

public interface ItemView {
    interface OnAddListener {
        void onAdd(TCVideoFileInfo info);
    }
}
