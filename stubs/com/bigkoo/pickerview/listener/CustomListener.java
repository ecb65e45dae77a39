// Stand-in for Android-PickerView (com.bigkoo.pickerview): hands over a custom picker layout once inflated.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
