/*
 * Shows a fixed entry among the VM cards whose name, icon, card type and recorded string come from
 * init rather than from VM app info. onCreate inflates the same landscape or portrait layouts as
 * the app card and wires the block click. init must follow onCreate because it writes straight
 * into the views. A tap passes the ADB guide, missing ROM and VM-not-running checks in that order
 * before calling topClick and recording the click with the resolved name.
 */
package net.fennora.sytaren.mirror.vm;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.layer.VmLoadingLayer;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.AdbGuideManager;
import net.fennora.sytaren.utils.L;
import net.fennora.custom.home.utils.OutlineProvider;

/**
 * VmMirrorFixedAppCard
 * VM 特殊处理的应用
 */
public class VmMirrorFixedAppCard extends IVmMirrorCard {

    /**
     * 要显示的文案
     */
    @StringRes
    private int appNameResId;
    /**
     * 要显示的图标
     */
    @DrawableRes
    private int imageResId;
    /**
     * tv_app
     */
    private TextView appNameView;
    /**
     * iv_app
     */
    private ImageView appIconView;
    /**
     * IHomeType
     */
    private IHomeType cardType;
    /**
     * 打点的文案
     */
    private String recordedString;

    public VmMirrorFixedAppCard(@NonNull Context context) {
        super(context);
    }

    @Override
    public IHomeType getCardType() {
        // Null until init runs.
        return cardType;
    }

    @Override
    public String getRecordedString() {
        return recordedString;
    }

    /**
     * 初始化
     *
     * @param cardType       IHomeType
     * @param recordedString 打点
     * @param appNameResId   appNameResId
     * @param imageResId     imageResId
     */
    public void init(IHomeType cardType, String recordedString, @StringRes int appNameResId, @DrawableRes int imageResId) {
        this.cardType = cardType;
        this.recordedString = recordedString;
        this.appNameResId = appNameResId;
        this.imageResId = imageResId;
        L.d("VmMirrorFixedAppCard", "init: mIHomeType=" + this.cardType + " ,mRecordedString=" + this.recordedString + " ,mAppNameId=" + this.appNameResId + " ,mImageResId=" + this.imageResId);
        // appNameView and appIconView are assigned only in onCreate, so calling init earlier fails
        // on these lines.
        appNameView.setText(appNameResId);
        // Resolves the drawable against the context's theme so any theme attributes in it apply.
        appIconView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), imageResId, getContext().getTheme()));
    }

    @Override
    public void onClickBlock() {
        super.onClickBlock();
        if (AdbGuideManager.getInstance().getNeedShowAdbGuide()) {
            LayerManager.get().replaceAll(new AdbGuideLayer());
            return;
        }
        if (VmFlowManager.getInstance().isRomNotDownloaded()) {
            LayerManager.get().replaceAll(new VmLoadingLayer());
            return;
        }
        // Unlike the app card, the running check sits here, and it stops the click before topClick
        // and the analytics call.
        if (!VMBridge.getImpl().isRunning()) {
            MToast.show(MainApplication.getInstance().getString(R.string.vm_initializing));
            return;
        }
        topClick();
        // Records the resolved display text, not recordedString.
        MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, getResources().getString(appNameResId));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Shares the app card layouts, so the same ids must exist; layout_block is looked up only
        // to attach the listener.
        View.inflate(getContext(), isLand() ? R.layout.vm_mirror_app_card_land : R.layout.vm_mirror_app_card_port, this);
        appIconView = findViewById(R.id.iv_app);
        appNameView = findViewById(R.id.tv_app);
        OutlineProvider.clipRoundRect(appIconView, R.dimen.r_2);
        OutlineProvider.clipRoundRect(appNameView, R.dimen.r_3);
        findViewById(R.id.layout_block).setOnClickListener(v -> onClickBlock());
        onThemeChanged(ThemeManager.get().getTheme());
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        appNameView.setTextColor(theme.color(R.color.c_t1));
    }

    /**
     * 点击回调
     */
    public void topClick() {
        // Only logs here; because it is public and not final, a subclass can override it to give
        // the tap its behavior.
        L.d("VmMirrorFixedAppCard", "topClick: base");
    }
}
