package net.fennora.sytaren.common.inter;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import java.util.ArrayList;

import net.fennora.sytaren.common.view.CoverStateView;

/**
 * The cover page of the phone that types for an input box on the car screen: the suggestions sent
 * in, the typed text, the shade shown while it is empty, and which input box it serves.
 */
public abstract class CoverInputView extends CoverStateView {

    public CoverInputView(@NonNull Context context) {
        super(context);
    }

    public abstract void sendDatas(ArrayList<Pair<String, String>> datas);

    public abstract void clearInputContent();

    public abstract String getInputContent();

    public abstract void setShadeState(boolean isShow);

    public abstract void showSoftInput();

    /** Id of the input box served; -1 when none. */
    @IdRes
    public abstract int getInputId();
}
