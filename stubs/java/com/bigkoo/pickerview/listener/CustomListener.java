/*
 * Stand-in for the Android-PickerView library (not served): a picker shown in a bottom dialog, built on
 * the custom layout the caller gives; its wheels are NumberPickers.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
