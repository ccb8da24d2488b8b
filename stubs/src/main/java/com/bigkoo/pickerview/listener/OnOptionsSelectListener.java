// Stand-in for Android-PickerView (com.bigkoo.pickerview; not served by any registry): told the
// index picked in each column when the options picker's submit button is tapped.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
