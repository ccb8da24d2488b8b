// Stand-in for Android-PickerView (com.bigkoo.pickerview; not served by any registry): a two-column
// picker whose second wheel lists the children of the item picked in the first; submit reports
// both indices (the third is always 0).
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView first;
    private final WheelView second;
    private List<? extends List<T>> options2Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        first = addWheel();
        second = addWheel();
        first.setOnValueChangedListener((picker, oldVal, newVal) -> showChildren(newVal));
    }

    /** Entry i of options2Items holds the second-column items under options1Items[i]; it may be null. */
    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items) {
        this.options2Items = options2Items;
        first.setAdapter(new ArrayWheelAdapter<>(options1Items));
        showChildren(0);
    }

    /** Selects option1 in the first column and the first of its children. */
    public void setSelectOptions(int option1) {
        first.setCurrentItem(option1);
        showChildren(option1);
    }

    private void showChildren(int option1) {
        List<T> children = option1 < options2Items.size() ? options2Items.get(option1) : null;
        second.setAdapter(new ArrayWheelAdapter<>(children != null ? children : Collections.<T>emptyList()));
        second.setCurrentItem(0);
    }

    @Override
    protected void onSubmit(View v) {
        options.optionsSelectListener.onOptionsSelect(first.getCurrentItem(), second.getCurrentItem(), 0, v);
    }
}
