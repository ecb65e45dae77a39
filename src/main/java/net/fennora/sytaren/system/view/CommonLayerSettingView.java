/*
 * Shows a settings panel with four rows: home and company addresses, and two VIP phone slots.
 * Tapping a row asks the presenter to edit that entry, and tapping a row's delete icon first opens
 * a confirmation dialog. The presenter reports current values back through onDestinationChanged
 * and onVipChanged, which refresh the text, hint, delete icon and, for VIP rows, the stored number
 * tag. The presenter exists only from onCreate on; before that, every click is ignored. Which rows
 * appear depends on product config, the constructor and hidePhoneOnly, while disableEdit locks
 * address rows that are already filled.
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

import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.inter.InCommonUseView;
import net.fennora.sytaren.system.view.presenter.InCommUseLayerPresenter;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.view.IBaseSettingView;

public class CommonLayerSettingView extends FrameLayout implements InCommonUseView, IBaseSettingView, OnThemeChangedListener {

    /**
     * View references are resolved once in initView; each group of four follows the same order:
     * home, company, VIP 1, VIP 2.
     */
    private ImageView vHomeImage;
    private ImageView vCompanyImage;
    private ImageView vVip1Image;
    private ImageView vVip2Image;
    private TextView vHomeName;
    private TextView vCompanyName;
    private TextView vVip1Name;
    private TextView vVip2Name;
    private ImageView vHomeDelete;
    private ImageView vCompanyDelete;
    private ImageView vVip1Delete;
    private ImageView vVip2Delete;
    private View vHomeItem;
    private View vCompanyItem;
    private View vVip1Item;
    private View vVip2Item;
    private TextView tvHomeTitle;
    private TextView tvCompanyTitle;
    private TextView tvVip1Title;
    private TextView tvVip2Title;
    /**
     * Once disableEdit() sets this, nothing clears it; it blocks editing of address rows that
     * already show a name and removes the delete dialog's title.
     */
    private boolean disableEdit = false;

    public CommonLayerSettingView(@NonNull Context context) {
        this(context, null);
    }

    public CommonLayerSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Created in onCreate and null until then, so the click listeners and onRepeatedly do nothing
     * before that.
     */
    private @Nullable
    InCommUseLayerPresenter mPresenter;

    /**
     * Hiding home and company after initView overrides the supportNavi choice made there, so both
     * address rows start hidden whatever the config; hidePhoneOnly is what shows them.
     */
    public CommonLayerSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layer_common_info, this);
        initView();
        vHomeItem.setVisibility(GONE);
        vCompanyItem.setVisibility(GONE);
    }

    /**
     * Shows the two address rows and hides both VIP rows, the reverse of the constructor's
     * starting layout.
     */
    public void hidePhoneOnly(){
        vHomeItem.setVisibility(VISIBLE);
        vCompanyItem.setVisibility(VISIBLE);
        vVip1Item.setVisibility(GONE);
        vVip2Item.setVisibility(GONE);
    }

    /**
     * Must run after inflation because every lookup targets views in layer_common_info. The VIP
     * rows are hidden for DA products or when telephone support is off; otherwise they keep the
     * visibility set in the layout.
     */
    private void initView() {
        vHomeImage = findViewById(R.id.iv_home);
        vCompanyImage = findViewById(R.id.iv_company);
        vVip1Image = findViewById(R.id.iv_vip1);
        vVip2Image = findViewById(R.id.iv_vip2);
        vHomeItem = findViewById(R.id.v_home_setting);
        vCompanyItem = findViewById(R.id.v_company_setting);
        vVip1Item = findViewById(R.id.v_vip1);
        vVip2Item = findViewById(R.id.v_vip2);
        if(MediaProjectService.getInstance().isDAProduct() || !KeyConfig.sdkConfig().supportTelephone()) {
            vVip1Item.setVisibility(GONE);
            vVip2Item.setVisibility(GONE);
        }
        if (CustomMadeManager.config().supportNavi()) {
            vHomeItem.setVisibility(VISIBLE);
            vCompanyItem.setVisibility(VISIBLE);
        } else {
            vHomeItem.setVisibility(GONE);
            vCompanyItem.setVisibility(GONE);
        }
        // All four rows share one listener and all four delete icons share another; both dispatch
        // on the view id.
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

        vHomeDelete.setOnClickListener(mDeleteClickListener);
        vCompanyDelete.setOnClickListener(mDeleteClickListener);
        vVip1Delete.setOnClickListener(mDeleteClickListener);
        vVip2Delete.setOnClickListener(mDeleteClickListener);

    }

    /**
     * Address rows map to presenter type 0 (home) and 1 (company). With disableEdit set, a row
     * that already has a name is ignored, so only empty rows can be filled. VIP rows pass slot 0
     * or 1 and the number kept in the name view's tag (null when the slot is empty), and
     * disableEdit never locks them.
     */
    private OnSingleClickListener mItemClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (mPresenter == null) {
                return;
            }
            if (v.getId() == R.id.v_home_setting) {
                String name = vHomeName.getText().toString();
                if (disableEdit && !TextUtils.isEmpty(name)) {
                    return;
                }
                mPresenter.editAddress(0);
            } else if (v.getId() == R.id.v_company_setting) {
                String name = vCompanyName.getText().toString();
                if (disableEdit && !TextUtils.isEmpty(name)) {
                    return;
                }
                mPresenter.editAddress(1);
            } else if (v.getId() == R.id.v_vip1) {
                mPresenter.editVip(0, vVip1Name.getTag());
            }else if(v.getId() == R.id.v_vip2){
                mPresenter.editVip(1, vVip2Name.getTag());
            }
        }
    };

    /**
     * Every delete goes through showMessage, so the presenter is called only after the user
     * confirms. Home and company go through onDeleteDestinationClick, which checks the presenter
     * again at the moment of confirmation.
     */
    private OnSingleClickListener mDeleteClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (mPresenter == null) {
                return;
            }
            if (v.getId() == R.id.iv_home_delete) {
                // 这里去删除
                showMessage(() -> onDeleteDestinationClick(0));
            } else if (v.getId() == R.id.iv_company_delete) {
                showMessage(() -> onDeleteDestinationClick(1));
            }else if(v.getId() == R.id.iv_vip1_delete){
                showMessage(()-> mPresenter.clearVipPhone(0));
            }else if(v.getId() == R.id.iv_vip2_delete){
                showMessage(()-> mPresenter.clearVipPhone(1));
            }
        }
    };

    /**
     * Type 0 clears the home address and 1 the company address; nothing happens without a
     * presenter.
     */
    private void onDeleteDestinationClick(int type) {
        if (mPresenter != null) {
            mPresenter.clearDestination(type);
        }
    }

    /**
     * Posts to the view's message queue, so the presenter may call this from any thread. An empty
     * or null dest hides the delete icon and shows the click_to_setting hint; a type other than 0
     * or 1 changes nothing.
     */
    @Override
    public void onDestinationChanged(int type, String dest) {
        post(() -> {
            switch (type) {
                case 0:
                    if (TextUtils.isEmpty(dest)) {
                        vHomeDelete.setVisibility(GONE);
                        vHomeName.setHint(getResources().getString(R.string.click_to_setting));
                        vHomeName.setText("");
                    } else {
                        vHomeDelete.setVisibility(VISIBLE);
                        vHomeName.setText(dest);
                    }
                    break;
                case 1:
                    if (TextUtils.isEmpty(dest)) {
                        vCompanyDelete.setVisibility(GONE);
                        vCompanyName.setHint(getResources().getString(R.string.click_to_setting));
                        vCompanyName.setText("");
                    } else {
                        vCompanyDelete.setVisibility(VISIBLE);
                        vCompanyName.setText(dest);
                    }
                    break;
                default:
                    break;
            }
        });
    }


    /**
     * Works like onDestinationChanged, but also stores the number in the name view's tag (null
     * when cleared); an item click later passes that tag to editVip.
     */
    @Override
    public void onVipChanged(@IntRange(from = 0, to = 1) int type, String phoneNumber) {
        post(() -> {
            switch (type) {
                case 0:{
                    if(TextUtils.isEmpty(phoneNumber)){
                        vVip1Delete.setVisibility(GONE);
                        vVip1Name.setHint(getResources().getString(R.string.click_to_setting));
                        vVip1Name.setText("");
                        vVip1Name.setTag(null);
                    }else {
                        vVip1Delete.setVisibility(VISIBLE);
                        vVip1Name.setText(phoneNumber);
                        vVip1Name.setTag(phoneNumber);
                    }
                    break;
                }
                case 1:{
                    if(TextUtils.isEmpty(phoneNumber)){
                        vVip2Delete.setVisibility(GONE);
                        vVip2Name.setHint(getResources().getString(R.string.click_to_setting));
                        vVip2Name.setText("");
                        vVip2Name.setTag(null);
                    }else {
                        vVip2Delete.setVisibility(VISIBLE);
                        vVip2Name.setText(phoneNumber);
                        vVip2Name.setTag(phoneNumber);
                    }
                    break;
                }
                default:
                    break;
            }
        });
    }

    /**
     * Runs the action only when the user presses the confirm button; if DialogFactory returns no
     * dialog, nothing is shown and the action never runs.
     */
    private void showMessage(final Runnable action) {
        MirrorStandardDialog dialog = DialogFactory.createDialog(getContext(), MirrorStandardDialog.class);
        if (dialog != null) {
            if (disableEdit) dialog.setTitle(null);
            dialog.setContent(R.string.are_you_sure_delete);
            dialog.setActionListener(new StandardDialog.OnActionListener() {
                @Override
                public void onEnterClick() {
                    action.run();
                }
            });
            dialog.show();
        }
    }

    /**
     * Creates a new presenter on each call and starts it with init(); the presenter reports back
     * to this view through InCommonUseView.
     */
    @Override
    public void onCreate() {
        mPresenter = new InCommUseLayerPresenter(getContext(), this);
        mPresenter.init();
    }

    /**
     * Does nothing if onCreate never ran.
     */
    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.destroy();
        }

    }

    /**
     * Passes the flag on to the presenter's setCanbeRepeatedly; the flag is dropped if it arrives
     * before onCreate.
     */
    @Override
    public void onRepeatedly(boolean can) {
        if (mPresenter != null) {
            mPresenter.setCanbeRepeatedly(can);
        }
    }

    /**
     * These connection callbacks do not change this view.
     */
    @Override
    public void onEasyConnected(boolean connected) {

    }

    @Override
    public void onPXCConnectStateChange() {

    }

    @Override
    public void onWifiDirectChange(boolean changing) {

    }

    /**
     * Reapplies every themed drawable and color: all rows share the same item background selector,
     * both VIP rows use the same icon, titles and names use c_t12, and hints use c_t13. It must
     * run after initView, since it touches all twenty view fields.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        vHomeItem.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vCompanyItem.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vVip1Item.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vVip2Item.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vHomeImage.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_personal_ic_home));
        vCompanyImage.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_personal_ic_company));
        vVip1Image.setImageDrawable(theme.drawable(getContext(),R.drawable.theme_ivi_personal_ic_commonly));
        vVip2Image.setImageDrawable(theme.drawable(getContext(),R.drawable.theme_ivi_personal_ic_commonly));
        vHomeDelete.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_personal_ic_delete));
        vCompanyDelete.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_personal_ic_delete));
        vVip1Delete.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_personal_ic_delete));
        vVip2Delete.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_personal_ic_delete));
        tvHomeTitle.setTextColor(theme.color(R.color.c_t12));
        tvCompanyTitle.setTextColor(theme.color(R.color.c_t12));
        tvVip1Title.setTextColor(theme.color(R.color.c_t12));
        tvVip2Title.setTextColor(theme.color(R.color.c_t12));
        vHomeName.setTextColor(theme.color(R.color.c_t12));
        vCompanyName.setTextColor(theme.color(R.color.c_t12));
        vVip1Name.setTextColor(theme.color(R.color.c_t12));
        vVip2Name.setTextColor(theme.color(R.color.c_t12));
        vHomeName.setHintTextColor(theme.color(R.color.c_t13));
        vCompanyName.setHintTextColor(theme.color(R.color.c_t13));
        vVip1Name.setHintTextColor(theme.color(R.color.c_t13));
        vVip2Name.setHintTextColor(theme.color(R.color.c_t13));
    }

    /**
     * A one-way switch that affects only later clicks and dialogs, so it should be called before
     * the user interacts with the panel.
     */
    public void disableEdit() {
        disableEdit = true;
    }
}
