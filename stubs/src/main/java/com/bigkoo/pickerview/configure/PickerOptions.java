// Stand-in for Android-PickerView (com.bigkoo.pickerview; not served by any registry): what the
// builders collect and the picker views are made from.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public final Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    /** Which of year, month, day, hour, minute, second get a wheel. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public String textContentCancel = "";
    public String textContentConfirm = "";
    public String textContentTitle = "";
    /** Text sizes in sp. */
    public int textSizeCancel = 17;
    public int textSizeSubmit = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    public int textColorCancel = 0xFF057DFF;
    public int textColorConfirm = 0xFF057DFF;
    public int textColorTitle = Color.BLACK;
    public int textColorCenter = Color.BLACK;
    public int dividerColor = Color.LTGRAY;

    public boolean cancelable = true;
    public boolean cyclic;
    public boolean isDialog;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
