/*
 * Shows one third-party app on a home card, with its icon and name, and opens that app when the
 * card background is tapped. setData passes the AppInfo to AppBaseCard and then binds the views on
 * the UI thread. The icon arrives through an AppIconLoadListener callback, while the name is set
 * at once. The click handler reads appInfo at tap time, so it follows the latest setData.
 */
package net.fennora.sytaren.view.home2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.mirror.MirrorAppCard;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.utils.AppIconCacheContainer;
import net.fennora.sytaren.utils.AppIconLoadListener;

public class ThirdAppCard extends AppBaseCard {

    private View cardBackground;
    private ImageView iconView;
    private TextView appNameView;

    /**
     * Views are looked up after the constructor inflates card_third_app, and before
     * bindClickListener uses cardBackground.
     */
    private void initViews() {
        this.iconView = (ImageView) findViewById(R.id.iv_icon);
        this.appNameView = (TextView) findViewById(R.id.tv_app_name);
        this.cardBackground = findViewById(R.id.view_card_bg);

    }

    @Override
    public void setData(AppInfo info) {
        super.setData(info);
        Context context = getContext();
        // Binding is posted with runOnUiThread only when the context is a BaseActivity. With any
        // other context the views are not updated by setData.
        if (context instanceof BaseActivity)
            ((BaseActivity) context).runOnUiThread(this::bindAppInfo);
    }

    private void bindAppInfo() {
        // The icon is set in the listener when the bitmap is delivered, so it can appear after the
        // name has already been set below.
        AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(getContext(), appInfo.getPackage_name(), new AppIconLoadListener() {
            @Override
            public void onAppIconLoad(@NonNull Bitmap bitmap) {
                iconView.setImageBitmap(bitmap);
            }
        }, false, null);
        this.appNameView.setText(this.appInfo.getName());
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroy() {

    }

    public ThirdAppCard(@NonNull Context context) {
        this(context, null);
    }

    public ThirdAppCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThirdAppCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initViews, or findViewById returns null and bindClickListener
        // fails on cardBackground.
        View.inflate(context, R.layout.card_third_app, this);
        initViews();
        bindClickListener();
    }

    private void bindClickListener() {
        this.cardBackground.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reads the inherited appInfo when tapped, not when bound, so a tap before any
                // setData passes whatever the base class holds.
                MirrorAppCard.openApp(getContext(), appInfo);
            }
        });
    }
}
