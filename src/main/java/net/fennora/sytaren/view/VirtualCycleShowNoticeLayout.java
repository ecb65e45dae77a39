/*
 * Shows an icon and a text notice inside a parent card. showNotice sets the text, loads the icon
 * through Glide with a corner-rounding transform, and shows the parent when it is a CardView;
 * hideNotice hides that parent. hidePhoneLater hides only the text after a delay, and showNotice
 * makes the text visible again.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.RoundRadiusTransform;

public class VirtualCycleShowNoticeLayout extends LinearLayout implements OnThemeChangedListener {

    private ImageView noticeIcon;
    private TextView noticeText;
    private RoundRadiusTransform cornerTransform;
    private RequestOptions requestOptions;

    public VirtualCycleShowNoticeLayout(@NonNull Context context) {
        this(context, null);
    }

    public VirtualCycleShowNoticeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirtualCycleShowNoticeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_cycle_screen_notice, this);
        initViews();
    }

    private void initViews() {
        noticeIcon = findViewById(R.id.iv_notice);
        noticeText = findViewById(R.id.tv_notice);
        requestOptions = new RequestOptions();
        // The radius is 8 dp converted to pixels and cast to int. The four flags choose which
        // corners are rounded.
        cornerTransform = new RoundRadiusTransform((int) DimenUtil.dp2Pixel(getContext(), 8));
        cornerTransform.setNeedCorner(true, false, true, false);
    }

    public void setMinAndMaxWidth(float minWidth, float maxWidth){
        L.d("VirtualCycleShowNoticeLayout", "setMinAndMaxWidth "+minWidth+", maxWidth = "+maxWidth);
        // The float widths are truncated by the int cast, so 120.9 becomes 120 pixels.
        noticeText.setMinWidth((int) minWidth);
        noticeText.setMaxWidth((int) maxWidth);
    }

    public void showNotice(String content, @DrawableRes int iconId) {
        L.d("VirtualCycleShowNoticeLayout", "showNotice "+content);
        // Made visible again because an earlier hidePhoneLater may have set the text to GONE.
        noticeText.setVisibility(VISIBLE);
        noticeText.setText(content);
        Glide.with(getContext()).load(iconId).apply(requestOptions.transform(cornerTransform)).into(noticeIcon);
        // Parent visibility is changed only when the parent is a CardView; with any other parent
        // this layout's own visibility stays as it was.
        if (getParent() instanceof CardView) {
            ((View) getParent()).setVisibility(VISIBLE);
        }
    }

    public void hideNotice() {
        if (getParent() instanceof CardView) {
            ((View) getParent()).setVisibility(GONE);
        }
    }

    public void hidePhoneLater() {
        // After 5000 ms on the main thread only the text is hidden. The icon and the parent card
        // stay visible.
        CBThreadPoolExecutor.runOnMainThread(() -> noticeText.setVisibility(GONE), 5000);
    }
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // A theme change recolors only the text; the icon is left alone.
        noticeText.setTextColor(theme.color(R.color.c_t9));
    }
}
