// Stand-in for Android-PickerView (com.bigkoo.pickerview; not served by any registry): told the
// date picked when the time picker's submit button is tapped.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
