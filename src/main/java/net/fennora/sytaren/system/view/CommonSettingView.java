/*
 * Shows a settings panel with two destination rows (home, company) and two vip rows, inflated from
 * layout_common_settings, and forwards taps to an InCommUsePresenter that onCreate builds only
 * when the hosting context is a BaseActivity. Row taps call editAddress or editVip with index 0 or
 * 1. Delete-icon taps first open a confirmation dialog and run the clear action only on confirm.
 * The presenter reports back through onDestinationChanged and onVipChanged, which post each update
 * and toggle the row's delete icon by whether a name is set. onCreate registers for theme changes
 * and onDestroy unregisters, so the two belong in pairs; onThemeChanged restyles all four rows.
 */
package net.fennora.sytaren.system.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseDialog;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.inter.InCommonUseView;
import net.fennora.sytaren.system.view.presenter.InCommUsePresenter;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.view.IBaseSettingView;

public class CommonSettingView extends FrameLayout implements InCommonUseView, IBaseSettingView, OnThemeChangedListener {
    private final String TAG = getClass().getSimpleName();
    private View vHomeItem;
    private View vCompanyItem;
    private View vVip1Item;
    private View vVip2Item;

    private TextView tvHomeTitle;
    private TextView tvCompanyTitle;
    private TextView tvVip1Title;
    private TextView tvVip2Title;

    private TextView vHomeName;
    private TextView vCompanyName;
    private TextView vVip1Name;
    private TextView vVip2Name;
    private ImageView vHomeDelete;
    private ImageView vCompanyDelete;
    private ImageView vVip1Delete;
    private ImageView vVip2Delete;
    private ImageView ivHome, ivCompany, ivVip1, ivVip2;
    private View lineHome, lineCompany, lineVip1, lineVip2;
    private Group g_vip1, g_vip2;

    public CommonSettingView(@NonNull Context context) {
        this(context, null);
    }

    public CommonSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Stays null until onCreate, and stays null for good when the context is not a BaseActivity;
     * every click handler and onRepeatedly checks it, so in that case taps and delete
     * confirmations do nothing.
     */
    @Nullable
    private InCommUsePresenter mPresenter;

    public CommonSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_common_settings, this);
        initView();
    }

    /**
     * Hides every part of both vip rows one view at a time: the Groups, icons, items, titles,
     * names, dividers and delete icons. hideVipContacts, by contrast, only hides the two Groups.
     */
    public void hidePhone() {
        g_vip1.setVisibility(GONE);
        g_vip2.setVisibility(GONE);
        ivVip1.setVisibility(GONE);
        ivVip2.setVisibility(GONE);
        vVip1Item.setVisibility(GONE);
        vVip2Item.setVisibility(GONE);
        tvVip1Title.setVisibility(GONE);
        tvVip2Title.setVisibility(GONE);
        vVip1Name.setVisibility(GONE);
        vVip2Name.setVisibility(GONE);
        lineVip1.setVisibility(GONE);
        lineVip2.setVisibility(GONE);
        vVip1Delete.setVisibility(GONE);
        vVip2Delete.setVisibility(GONE);
    }

    /**
     * 初始化
     */
    private void initView() {
        // Runs from the constructor right after inflate, so each lookup depends on the ids in
        // layout_common_settings. Listeners are attached here before mPresenter exists, which is
        // why both listeners check it for null on every click.
        g_vip1 = findViewById(R.id.g_vip1);
        g_vip2 = findViewById(R.id.g_vip2);
        ivHome = findViewById(R.id.iv_home);
        ivCompany = findViewById(R.id.iv_company);
        ivVip1 = findViewById(R.id.iv_vip1);
        ivVip2 = findViewById(R.id.iv_vip2);
        vHomeItem = findViewById(R.id.v_home_setting);
        vCompanyItem = findViewById(R.id.v_company_setting);
        vVip1Item = findViewById(R.id.v_vip1);
        vVip2Item = findViewById(R.id.v_vip2);
        vHomeItem.setOnClickListener(mItemClickListener);
        vCompanyItem.setOnClickListener(mItemClickListener);
        vVip1Item.setOnClickListener(mItemClickListener);
        vVip2Item.setOnClickListener(mItemClickListener);
        tvHomeTitle = findViewById(R.id.tv_home_title);
        tvCompanyTitle = findViewById(R.id.tv_company_title);
        tvVip1Title = findViewById(R.id.tv_vip1_title);
        tvVip2Title = findViewById(R.id.tv_vip2_title);
        vHomeName = findViewById(R.id.tv_home);
        vCompanyName = findViewById(R.id.tv_company);
        vVip1Name = findViewById(R.id.tv_vip1);
        vVip2Name = findViewById(R.id.tv_vip2);
        vHomeDelete = findViewById(R.id.iv_home_delete);
        vCompanyDelete = findViewById(R.id.iv_company_delete);
        vVip1Delete = findViewById(R.id.iv_vip1_delete);
        vVip2Delete = findViewById(R.id.iv_vip2_delete);
        lineHome = findViewById(R.id.line_home);
        lineCompany = findViewById(R.id.line_company);
        lineVip1 = findViewById(R.id.line_vip1);
        lineVip2 = findViewById(R.id.line_vip2);
        vHomeDelete.setOnClickListener(mDeleteClickListener);
        vCompanyDelete.setOnClickListener(mDeleteClickListener);
        vVip1Delete.setOnClickListener(mDeleteClickListener);
        vVip2Delete.setOnClickListener(mDeleteClickListener);
    }

    /**
     * Field initializers run right after super() and before the constructor body, so this listener
     * is already set when initView attaches it. Home maps to editAddress(0), company to
     * editAddress(1), vip1 to editVip(0) and vip2 to editVip(1).
     */
    private OnSingleClickListener mItemClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (mPresenter != null) {
                if (v.getId() == R.id.v_home_setting) {
                    mPresenter.editAddress(0);
                } else if (v.getId() == R.id.v_company_setting) {
                    mPresenter.editAddress(1);
                } else if (v.getId() == R.id.v_vip1) {
                    mPresenter.editVip(0);
                } else if (v.getId() == R.id.v_vip2) {
                    mPresenter.editVip(1);
                }
            }
        }
    };

    /**
     * The presenter is checked when the icon is tapped, but the lambda runs only later, when the
     * dialog is confirmed. Destination deletes go through onDeleteDestinationClick, which also
     * resets the row on screen. Vip deletes only call the presenter, so those rows change only
     * when onVipChanged later reports an empty name.
     */
    private OnSingleClickListener mDeleteClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (mPresenter != null) {
                if (v.getId() == R.id.iv_home_delete) {
                    showMessage(() -> onDeleteDestinationClick(0));
                } else if (v.getId() == R.id.iv_company_delete) {
                    showMessage(() -> onDeleteDestinationClick(1));
                } else if (v.getId() == R.id.iv_vip1_delete) {
                    showMessage(() -> mPresenter.clearVipPhone(0));
                } else if (v.getId() == R.id.iv_vip2_delete) {
                    showMessage(() -> mPresenter.clearVipPhone(1));
                }
            }
        }
    };

    /**
     * Type 0 is home and 1 is company. The row is reset to the placeholder and its delete icon
     * hidden right away, without waiting for onDestinationChanged. Any other type still reaches
     * clearDestination but leaves the screen unchanged.
     */
    private void onDeleteDestinationClick(int type) {
        if (mPresenter != null) {
            mPresenter.clearDestination(type);
        }
        if (type == 0) {
            vHomeName.setText(R.string.click_to_setting);
            vHomeDelete.setVisibility(GONE);
        } else if (type == 1) {
            vCompanyName.setText(R.string.click_to_setting);
            vCompanyDelete.setVisibility(GONE);
        }
    }

    @Override
    public void onDestinationChanged(int type, String name) {
        // View.post queues the update on the UI thread whichever thread calls this. An empty or
        // null name shows the click_to_setting placeholder and hides the delete icon. A name such
        // as "Gym" is shown as is and the icon becomes visible. Types other than 0 or 1 are
        // ignored.
        post(() -> {
            if (type == 0) {
                if (TextUtils.isEmpty(name)) {
                    vHomeDelete.setVisibility(GONE);
                    vHomeName.setText(getResources().getString(R.string.click_to_setting));
                } else {
                    vHomeDelete.setVisibility(VISIBLE);
                    vHomeName.setText(name);
                }
            } else if (type == 1) {
                if (TextUtils.isEmpty(name)) {
                    vCompanyDelete.setVisibility(GONE);
                    vCompanyName.setText(getResources().getString(R.string.click_to_setting));
                } else {
                    vCompanyDelete.setVisibility(VISIBLE);
                    vCompanyName.setText(name);
                }
            }
        });
    }

    @Override
    public void onVipChanged(@IntRange(from = 0, to = 1) int type, String name) {
        // Follows the same pattern as onDestinationChanged, for vip1 (type 0) and vip2 (type 1).
        // The IntRange annotation is only a lint hint, so any other type passes in and is ignored
        // inside the posted block.
        post(() -> {
            if (type == 0) {
                if (TextUtils.isEmpty(name)) {
                    vVip1Delete.setVisibility(GONE);
                    vVip1Name.setText(getResources().getString(R.string.click_to_setting));
                } else {
                    vVip1Delete.setVisibility(VISIBLE);
                    vVip1Name.setText(name);
                }
            } else if (type == 1) {
                if (TextUtils.isEmpty(name)) {
                    vVip2Delete.setVisibility(GONE);
                    vVip2Name.setText(getResources().getString(R.string.click_to_setting));
                } else {
                    vVip2Delete.setVisibility(VISIBLE);
                    vVip2Name.setText(name);
                }
            }
        });
    }

    /**
     * Config.isMoto or Config.isEasyRide selects a StandardDialog from VirtualDialogFactory;
     * otherwise a MirrorStandardDialog comes from DialogFactory.createPhoneDialog. If the factory
     * returns null, no dialog appears and run never executes. Only the enter callback runs the
     * action, so any other way of closing the dialog deletes nothing.
     */
    private void showMessage(Runnable run) {
        if (Config.isMoto() || Config.isEasyRide()) {
            BaseDialog baseDialog = VirtualDialogFactory.create(StandardDialog.class);
            if (baseDialog != null) {
                // The cast relies on the factory returning an instance of the class it was given.
                StandardDialog standardDialog = (StandardDialog) baseDialog;
                standardDialog.setTitle(R.string.hint);
                standardDialog.setContent(R.string.are_you_sure_delete);
                standardDialog.setActionListener(new StandardDialog.OnActionListener() {
                    @Override
                    public void onEnterClick() {
                        run.run();
                    }
                });
                standardDialog.show();
            }
        } else {
            BaseDialog baseDialog = DialogFactory.createPhoneDialog(MirrorStandardDialog.class);
            if (baseDialog != null) {
                MirrorStandardDialog standardDialog = (MirrorStandardDialog) baseDialog;
                standardDialog.setTitle(R.string.hint);
                standardDialog.setContent(R.string.are_you_sure_delete);
                standardDialog.setActionListener(new StandardDialog.OnActionListener() {
                    @Override
                    public void onEnterClick() {
                        run.run();
                    }
                });
                standardDialog.show();
            }
        }
    }

    /**
     * The theme listener is registered even when no presenter is created, so onDestroy removes it
     * in either case.
     */
    @Override
    public void onCreate() {
        if (getContext() instanceof BaseActivity) {
            mPresenter = new InCommUsePresenter((BaseActivity) getContext(), this);
            mPresenter.init();
        }
        ThemeManager.get().addPhoneThemeChangeListener(this);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        ThemeManager.get().removeThemeChangeListener(this);
    }

    /**
     * These connection callbacks from the interface do nothing in this panel.
     */
    @Override
    public void onWifiDirectChange(boolean direct) {

    }

    @Override
    public void onEasyConnected(boolean easyConnected) {

    }

    @Override
    public void onPXCConnectStateChange() {

    }

    /**
     * Passes the flag straight to the presenter; without a presenter the call is dropped.
     */
    @Override
    public void onRepeatedly(boolean resume) {
        if (mPresenter != null) {
            mPresenter.setCanbeRepeatedly(resume);
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme newTheme) {
        vHomeItem.setBackground(newTheme.drawable(getContext(), R.drawable.theme_bg_list_item));
        vCompanyItem.setBackground(newTheme.drawable(getContext(), R.drawable.theme_bg_list_item));
        vVip1Item.setBackground(newTheme.drawable(getContext(), R.drawable.theme_bg_list_item));
        vVip2Item.setBackground(newTheme.drawable(getContext(), R.drawable.theme_bg_list_item));
        ivHome.setImageDrawable(newTheme.drawable(getContext(), R.drawable.theme_ivi_personal_ic_home));
        ivCompany.setImageDrawable(newTheme.drawable(getContext(), R.drawable.theme_ivi_personal_ic_company));
        ivVip1.setImageDrawable(newTheme.drawable(getContext(), R.drawable.theme_ivi_personal_ic_commonly));
        ivVip2.setImageDrawable(newTheme.drawable(getContext(), R.drawable.theme_ivi_personal_ic_commonly));
        tvHomeTitle.setTextColor(newTheme.color(R.color.C_Text_Main));
        tvCompanyTitle.setTextColor(newTheme.color(R.color.C_Text_Main));
        tvVip1Title.setTextColor(newTheme.color(R.color.C_Text_Main));
        tvVip2Title.setTextColor(newTheme.color(R.color.C_Text_Main));
        vHomeName.setTextColor(newTheme.color(R.color.C_Text_Scend));
        vCompanyName.setTextColor(newTheme.color(R.color.C_Text_Scend));
        vVip1Name.setTextColor(newTheme.color(R.color.C_Text_Scend));
        vVip2Name.setTextColor(newTheme.color(R.color.C_Text_Scend));
        lineHome.setBackgroundColor(newTheme.color(R.color.C_List_Line));
        lineCompany.setBackgroundColor(newTheme.color(R.color.C_List_Line));
        lineVip1.setBackgroundColor(newTheme.color(R.color.C_List_Line));
        lineVip2.setBackgroundColor(newTheme.color(R.color.C_List_Line));
        lineHome.setBackground(newTheme.drawable(getContext(), R.color.C_List_Line));
        lineCompany.setBackground(newTheme.drawable(getContext(), R.color.C_List_Line));
        lineVip1.setBackground(newTheme.drawable(getContext(), R.color.C_List_Line));
        lineVip2.setBackground(newTheme.drawable(getContext(), R.color.C_List_Line));
        vHomeDelete.setImageDrawable(newTheme.drawable(getContext(), R.drawable.theme_ivi_personal_ic_delete));
        vCompanyDelete.setImageDrawable(newTheme.drawable(getContext(), R.drawable.theme_ivi_personal_ic_delete));
        vVip1Delete.setImageDrawable(newTheme.drawable(getContext(), R.drawable.theme_ivi_personal_ic_delete));
        vVip2Delete.setImageDrawable(newTheme.drawable(getContext(), R.drawable.theme_ivi_personal_ic_delete));
    }

    /**
     * Only the two Groups are hidden; the vip views that hidePhone hides one by one are left to
     * whatever the Groups control.
     */
    public void hideVipContacts() {
        g_vip1.setVisibility(GONE);
        g_vip2.setVisibility(GONE);
    }

    /**
     * Hides only the divider under the second vip row, which is the last row in the panel.
     */
    public void hideLastLine() {
        lineVip2.setVisibility(GONE);
    }
}
