/*
 * Stand-in for the Android-PickerView library (not served): a picker shown in a bottom dialog, built on
 * the custom layout the caller gives; its wheels are NumberPickers.
 */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OptionsPickerBuilder builder;
    private final NumberPicker[] options = new NumberPicker[3];

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder.context, builder.layoutRes, builder.customListener, "optionspicker");
        this.builder = builder;
    }

    /** One independent wheel per list that is not null, each at its first item. */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        wheels.removeAllViews();
        List<?>[] lists = {options1, options2, options3};
        for (int i = 0; i < 3; i++) {
            options[i] = null;
            if (lists[i] == null || lists[i].isEmpty()) {
                continue;
            }
            String[] labels = new String[lists[i].size()];
            for (int j = 0; j < labels.length; j++) {
                labels[j] = String.valueOf(lists[i].get(j));
            }
            options[i] = addWheel();
            fill(options[i], 0, labels.length - 1, labels);
            options[i].setValue(0);
            options[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (builder.changeListener != null) {
                    builder.changeListener.onOptionsSelectChanged(index(0), index(1), index(2));
                }
            });
        }
    }

    private int index(int i) {
        return options[i] == null ? 0 : options[i].getValue();
    }

    /** Hands the selected indexes to the select listener at once. */
    public void returnData() {
        builder.listener.onOptionsSelect(index(0), index(1), index(2), root);
    }
}
