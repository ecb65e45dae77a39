/*
 * A BaseCoverLayout that never holds or shows cover pages. Every override does nothing or returns
 * null or false, so it reports no top page, nothing showing and nothing to pop. Three calls,
 * getTopView, sendDatas and onEasyConnect, also write an error-level log line, which makes those
 * calls visible in the log.
 */
package net.fennora.sytaren.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import net.fennora.sytaren.common.inter.BackMirrorEditListener;
import net.fennora.sytaren.utils.L;

public class DefaultCoverLayout extends BaseCoverLayout{

    public DefaultCoverLayout(@NonNull Context context) {
        super(context);
    }

    public DefaultCoverLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultCoverLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addCoverView(@NonNull CoverStateView view) {

    }

    @Override
    public void addToCover() {

    }

    @Override
    public void addToInput(BackMirrorEditListener inputDialogTextWatcher) {

    }

    /**
     * Callers get null here as well as from getTopView and newCoverLayout, so any code using this
     * layout must handle null results.
     */
    @Override
    public CoverPageType getTopPageType() {
        return null;
    }

    @Override
    public CoverStateView getTopView() {
        L.e("DefaultCoverLayout","getTopView ");
        return null;
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public boolean popTop() {
        // Returning false reports that there was no page to remove.
        return false;
    }

    /**
     * No page type produces a view here; every request returns null.
     */
    @Override
    public CoverStateView newCoverLayout(CoverPageType coverPage) {
        return null;
    }

    /**
     * Returning false reports the back press as not handled by this layout.
     */
    @Override
    public boolean onBackPressed() {
        return  false;
    }

    @Override
    public void sendDatas(ArrayList<Pair<String, String>> array) {
        L.e("DefaultCoverLayout","sendDatas ");
    }

    @Override
    public void onEasyConnect(boolean status) {
        L.e("DefaultCoverLayout","onEasyConnect ");

    }


    @Override
    public void showSoftInput() {

    }

    @Override
    public void onHide() {

    }


    @Override
    public void hideCoverByTag(@NonNull String tag) {

    }
}
