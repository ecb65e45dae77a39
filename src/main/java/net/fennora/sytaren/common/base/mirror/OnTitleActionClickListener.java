package net.fennora.sytaren.common.base.mirror;

import android.view.View;
import androidx.annotation.NonNull;

/**
 * Taps on the actions of a page's title bar.
 */
public interface OnTitleActionClickListener {

    void onActionClick(@NonNull View v);
}
