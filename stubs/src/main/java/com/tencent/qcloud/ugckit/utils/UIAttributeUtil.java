// Stand-in for Tencent UGCKit (not served by any registry): reads a resource id from the context's theme attribute,
// or gives the default when the theme does not set it.
package com.tencent.qcloud.ugckit.utils;

import android.content.Context;
import android.content.res.TypedArray;

public class UIAttributeUtil {
    public static int getResResources(Context context, int attr, int defaultResId) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getResourceId(0, defaultResId);
        } finally {
            a.recycle();
        }
    }
}
