// Stand-in for Android-PickerView (com.bigkoo.pickerview; not served by any registry): a date/time
// picker with one wheel per shown field (year, month, day, hour, minute, second), kept inside the
// range; submit reports the picked Date.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int FIELDS = 6;
    private static final int MONTH = 1;
    private static final int DAY = 2;

    private final int[] start;
    private final int[] end;
    /** Picked year, month (1-12), day, hour, minute, second; fields without a wheel keep the initial date's. */
    private final int[] values;
    private final WheelView[] wheels = new WheelView[FIELDS];
    /** Range of each wheel; mins[i] is the value of its item 0. */
    private final int[] mins = new int[FIELDS];
    private final int[] maxs = {-1, -1, -1, -1, -1, -1};

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar startDate = options.startDate;
        Calendar endDate = options.endDate;
        if (startDate == null) {
            startDate = Calendar.getInstance();
            startDate.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        if (endDate == null) {
            endDate = Calendar.getInstance();
            endDate.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        start = fields(startDate);
        end = fields(endDate);
        values = fields(options.date != null ? options.date : Calendar.getInstance());
        for (int i = 0; i < FIELDS; i++) {
            if (options.type[i]) {
                final int field = i;
                wheels[i] = addWheel();
                wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                    values[field] = mins[field] + newVal;
                    refresh();
                });
            }
        }
        refresh();
    }

    /**
     * Clamps each field, from the year down, to the range: a field is bounded by the start (end) date
     * only while every field above it equals the start (end) date's.
     */
    private void refresh() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS; i++) {
            int min = atStart ? start[i] : (i == MONTH || i == DAY ? 1 : 0);
            int max = atEnd ? end[i] : naturalMax(i);
            values[i] = Math.max(min, Math.min(max, values[i]));
            atStart = atStart && values[i] == start[i];
            atEnd = atEnd && values[i] == end[i];
            // Only a wheel whose range changed gets new items, so the one being turned is left alone.
            if (wheels[i] != null && (mins[i] != min || maxs[i] != max)) {
                mins[i] = min;
                maxs[i] = max;
                wheels[i].setAdapter(new NumericWheelAdapter(min, max));
            }
            if (wheels[i] != null) {
                wheels[i].setCurrentItem(values[i] - min);
            }
        }
    }

    private int naturalMax(int field) {
        switch (field) {
            case MONTH:
                return 12;
            case DAY:
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(values[0], values[MONTH] - 1, 1);
                return month.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private static int[] fields(Calendar calendar) {
        return new int[]{
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND)};
    }

    @Override
    protected void onSubmit(View v) {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(values[0], values[MONTH] - 1, values[DAY], values[3], values[4], values[5]);
        options.timeSelectListener.onTimeSelect(picked.getTime(), v);
    }
}
