/*
 * Shows two chip cards, each tied to a module group id, and lets the user act on each through a
 * change dialog and a delivery address screen. initData asks the presenter to load. onHttpDataGet
 * fills carTypeOne and carTypeTwo from exactly two chips and lays out each card from its status
 * and image type. A change button opens a dialog whose callback, onDialogHandle, starts the
 * address screen, and the edit links start the same screen in edit mode. A picked address comes
 * back through onActivityResult, and a match against carTypeOne decides which card it lands on,
 * the same test used for addresses the presenter loads.
 */
package com.rentafen.dalviren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.common.bean.AddressBean;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.bean.CarChipBean;
import com.rentafen.dalviren.dialog.DalvirenDialogUtil;
import com.rentafen.dalviren.iview.CarModelChangeView;
import com.rentafen.dalviren.presenter.CarModeChangePresenter;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.router.ARouterManager;

import java.util.List;

/**
 * Acts both as the presenter's view and as the change dialog's listener, so both report back into
 * this one instance.
 */
public class CarModeChangeActivity extends BaseDetailActivity<CarModeChangePresenter> implements CarModelChangeView, BaseDialogFragment.OnDialogHandleListener {
    /**
     * Request code for every launch of the address screen; onActivityResult checks only the result
     * code, not this value.
     */
    public final int REQUESTCODE_ADDRESSCHOOSE = 1;
    public ImageView itemPhoto0;
    public ImageView itemPhoto1;
    public TextView btnRule;
    public View flag1A;
    public View flag1B;
    public View flag1C;
    public View flag2A;
    public View flag2B;
    public View flag2C;
    public TextView btnSeeResult;
    public TextView btnChange0;
    public TextView btnChange1;
    public View itemLayout0;
    public View itemLayout1;
    public ViewGroup addressLayoutOne;
    public ViewGroup addressLayoutTwo;
    /**
     * Group ids of the first and second chip. Both stay 0 until a response with exactly two chips
     * arrives, and all address routing compares against carTypeOne only.
     */
    public int carTypeOne;
    public int carTypeTwo;
    /**
     * Module status values. The card handlers test only NOT_EFFECTIVE and HAS_CHANGE, so
     * NOT_CHANGE and any other value fall to the enabled branch.
     */
    public final static int NOT_EFFECTIVE = 1;
    public final static int HAS_CHANGE = 2;
    public final static int NOT_CHANGE = 3;

    /**
     * Builds an explicit intent and hands the launch to UserInfoManager.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, CarModeChangeActivity.class);
        UserInfoManager.getInstance().startActivity(activity, intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_car_model_change;
    }

    @Override
    public void initView() {
        itemPhoto0 = findViewById(R.id.iv_item_avatar0);
        itemPhoto1 = findViewById(R.id.iv_item_avatar1);
        btnRule = findViewById(R.id.tv_rule);
        flag1A = findViewById(R.id.flag_1a);
        flag1B = findViewById(R.id.flag_1b);
        flag1C = findViewById(R.id.flag_1c);
        flag2A = findViewById(R.id.flag_2a);
        flag2B = findViewById(R.id.flag_2b);
        flag2C = findViewById(R.id.flag_2c);
        btnSeeResult = findViewById(R.id.tvSeeResult);
        btnChange0 = findViewById(R.id.tvSubmit0);
        btnChange1 = findViewById(R.id.tvSubmit);
        itemLayout0 = findViewById(R.id.item_layout_0);
        itemLayout1 = findViewById(R.id.item_layout_1);
        addressLayoutOne = findViewById(R.id.layout_address0);
        addressLayoutTwo = findViewById(R.id.layout_address1);
    }

    @Override
    public void initData() {
        // Results come back through the CarModelChangeView callbacks below.
        presenter.onLoadData();

    }

    @Override
    public void initListener() {
        // Passing this activity as the listener makes a confirmed dialog land in onDialogHandle.
        // The group id is read at click time, so it reflects the latest load.
        btnChange0.setOnClickListener(v -> {
            DalvirenDialogUtil.showCarChangeDialog(this, this, carTypeOne);
        });
        btnChange1.setOnClickListener(v -> {
            DalvirenDialogUtil.showCarChangeDialog(this, this, carTypeTwo);
        });

        //修改地址
        findViewById(R.id.tv_edit_address0).setOnClickListener(v -> {
            // Edit links open the address screen with isChangeAddress true, while the dialog path
            // passes false.
            openCarChangeAddressActivity(true, carTypeOne);
        });
        findViewById(R.id.tv_edit_address1).setOnClickListener(v -> {
            openCarChangeAddressActivity(true, carTypeTwo);
        });

        // Opens the shared web view route with the rule page URL and title as extras.
        btnRule.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("webview_url", H5PathConstant.getRuleH5Url(3));
            intent.putExtra("webview_title", getString(R.string.dalviren_center_rule_title));
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
        });
    }

    @Override
    public void onStatusLoading() {
        // Paired with onHttpCompleted, which dismisses the same loading dialog.
        DialogUtil.showLoadingDialog(this);
    }

    @Override
    public void onHttpError(int errorCode, String errorMsg) {
        // Both error paths only toast the message, and the cards keep whatever they showed before.
        showToast(errorMsg);
    }

    @Override
    public void onHttpNetworkError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onHttpDataGet(Object response) {
        // The cast is unchecked, so the presenter must deliver a CarChipBean here. Cards are laid
        // out only when there are exactly two chips; with any other count, both cards and both
        // group ids keep their previous state.
        CarChipBean bean = (CarChipBean) response;
        List<CarChipBean.Chip> data = bean.getChips();
        if (data != null && data.size() == 2) {
            CarChipBean.Chip chip0 = data.get(0);
            carTypeOne = chip0.getModuleGroupId();
            CarChipBean.Chip chip1 = data.get(1);
            carTypeTwo = chip1.getModuleGroupId();
            handleChipOne(chip0);
            handleChipTwo(chip1);
        }
        // The listener is replaced on every response, so the button always opens the post for the
        // latest pgcId.
        if (bean.isButtonFlag()) {
            btnSeeResult.setVisibility(View.VISIBLE);
            btnSeeResult.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.putExtra("id", bean.getPgcId());
                intent.putExtra("contentType", 2);
                intent.putExtra("contentItemIndex", -1);
                ARouterManager.getInstance().startARActivityPble("/community/PostDetailActivity", intent);
            });
        } else {
            btnSeeResult.setVisibility(View.GONE);
        }

    }

    /**
     * Mirrors handleChipOne, but the card picture comes from a URL rather than a bundled drawable,
     * so its flag switch sets no image.
     */
    public final void handleChipTwo(CarChipBean.Chip chip) {
        // NOT_EFFECTIVE and HAS_CHANGE hide the item layout and show a disabled button with a
        // status label. Any other status shows the item layout and hides the now-enabled button.
        if (chip.getModuleStatus() == NOT_EFFECTIVE) {
            btnChange1.setEnabled(false);
            btnChange1.setText(R.string.dalviren_center_has_failed);
            itemLayout1.setVisibility(View.GONE);
            btnChange1.setVisibility(View.VISIBLE);
        } else if (chip.getModuleStatus() == HAS_CHANGE) {
            btnChange1.setEnabled(false);
            btnChange1.setText(R.string.dalviren_center_has_change);
            itemLayout1.setVisibility(View.GONE);
            btnChange1.setVisibility(View.VISIBLE);
            //查改收货地址
            presenter.onLoadAddressFromServer(chip.getModuleGroupId());
            if (!chip.isUpdateAddressStatus()) {
                findViewById(R.id.tv_edit_address1).setVisibility(View.GONE);
            } else {
                findViewById(R.id.tv_edit_address1).setVisibility(View.VISIBLE);
            }
        } else {
            btnChange1.setEnabled(true);
            btnChange1.setText(R.string.dalviren_center_change);
            itemLayout1.setVisibility(View.VISIBLE);
            btnChange1.setVisibility(View.GONE);
        }
        // chipImageType works as a three-bit mask: 1 shows flag A, 2 shows flag B and 4 shows flag
        // C. For example, 5 = 1 + 4 shows A and C and hides B. Values outside 0 to 7 leave the
        // flags untouched.
        switch (chip.getChipImageType()) {
            case 0:
                flag2A.setVisibility(View.GONE);
                flag2B.setVisibility(View.GONE);
                flag2C.setVisibility(View.GONE);
                break;
            case 1:
                flag2A.setVisibility(View.VISIBLE);
                flag2B.setVisibility(View.GONE);
                flag2C.setVisibility(View.GONE);
                break;
            case 2:
                flag2A.setVisibility(View.GONE);
                flag2B.setVisibility(View.VISIBLE);
                flag2C.setVisibility(View.GONE);
                break;
            case 3:
                flag2A.setVisibility(View.VISIBLE);
                flag2B.setVisibility(View.VISIBLE);
                flag2C.setVisibility(View.GONE);
                break;
            case 4:
                flag2A.setVisibility(View.GONE);
                flag2B.setVisibility(View.GONE);
                flag2C.setVisibility(View.VISIBLE);
                break;
            case 5:
                flag2A.setVisibility(View.VISIBLE);
                flag2B.setVisibility(View.GONE);
                flag2C.setVisibility(View.VISIBLE);
                break;
            case 6:
                flag2A.setVisibility(View.GONE);
                flag2B.setVisibility(View.VISIBLE);
                flag2C.setVisibility(View.VISIBLE);
                break;
            // Type 7 overrides the status block: the item layout is hidden and the button shown
            // whatever the status. The button's enabled state and text stay as that block set
            // them.
            case 7:
                flag2A.setVisibility(View.VISIBLE);
                flag2B.setVisibility(View.VISIBLE);
                flag2C.setVisibility(View.VISIBLE);
                itemLayout1.setVisibility(View.GONE);
                btnChange1.setVisibility(View.VISIBLE);
                break;
        }
        // An empty or null URL leaves the image view as it was.
        if (!TextUtils.isEmpty(chip.getModuleImageUrl())) {
            ImageLoaderDelegate.getInstance().showImage(chip.getModuleImageUrl(), itemPhoto1, R.drawable.ic_default_photo);

        }

    }

    /**
     * Applies the same status and flag rules as handleChipTwo, and also picks a bundled picture
     * for each image type.
     */
    public final void handleChipOne(CarChipBean.Chip chip) {
        // Stays 0 when chipImageType is outside 0 to 7, and that 0 is then what reaches
        // setImageResource.
        int photoId = 0;
        if (chip.getModuleStatus() == NOT_EFFECTIVE) {
            btnChange0.setEnabled(false);
            btnChange0.setText(R.string.dalviren_center_has_failed);
            itemLayout0.setVisibility(View.GONE);
            btnChange0.setVisibility(View.VISIBLE);
        } else if (chip.getModuleStatus() == HAS_CHANGE) {
            btnChange0.setEnabled(false);
            btnChange0.setText(R.string.dalviren_center_has_change);
            itemLayout0.setVisibility(View.GONE);
            btnChange0.setVisibility(View.VISIBLE);
            //查改收货地址
            presenter.onLoadAddressFromServer(chip.getModuleGroupId());
            if (!chip.isUpdateAddressStatus()) {
                findViewById(R.id.tv_edit_address0).setVisibility(View.GONE);
            } else {
                findViewById(R.id.tv_edit_address0).setVisibility(View.VISIBLE);
            }
        } else {
            btnChange0.setEnabled(true);
            btnChange0.setText(R.string.dalviren_center_change);
            itemLayout0.setVisibility(View.VISIBLE);
            btnChange0.setVisibility(View.GONE);
        }
        // Each mask value also picks the drawable whose suffix lists the shown flags as 1, 2, 3.
        // For example, 6 (B and C) picks cm_pic_cs_23.
        switch (chip.getChipImageType()) {
            case 0:
                photoId = R.drawable.cm_pic_cs_0;
                flag1A.setVisibility(View.GONE);
                flag1B.setVisibility(View.GONE);
                flag1C.setVisibility(View.GONE);
                break;
            case 1:
                photoId = R.drawable.cm_pic_cs_1;
                flag1A.setVisibility(View.VISIBLE);
                flag1B.setVisibility(View.GONE);
                flag1C.setVisibility(View.GONE);
                break;
            case 2:
                photoId = R.drawable.cm_pic_cs_2;
                flag1A.setVisibility(View.GONE);
                flag1B.setVisibility(View.VISIBLE);
                flag1C.setVisibility(View.GONE);
                break;
            case 3:
                photoId = R.drawable.cm_pic_cs_12;
                flag1A.setVisibility(View.VISIBLE);
                flag1B.setVisibility(View.VISIBLE);
                flag1C.setVisibility(View.GONE);
                break;
            case 4:
                photoId = R.drawable.cm_pic_cs_3;
                flag1A.setVisibility(View.GONE);
                flag1B.setVisibility(View.GONE);
                flag1C.setVisibility(View.VISIBLE);
                break;
            case 5:
                photoId = R.drawable.cm_pic_cs_13;
                flag1A.setVisibility(View.VISIBLE);
                flag1B.setVisibility(View.GONE);
                flag1C.setVisibility(View.VISIBLE);
                break;
            case 6:
                photoId = R.drawable.cm_pic_cs_23;
                flag1A.setVisibility(View.GONE);
                flag1B.setVisibility(View.VISIBLE);
                flag1C.setVisibility(View.VISIBLE);
                break;
            case 7:
                photoId = R.drawable.cm_pic_cs_123;
                flag1A.setVisibility(View.VISIBLE);
                flag1B.setVisibility(View.VISIBLE);
                flag1C.setVisibility(View.VISIBLE);
                itemLayout0.setVisibility(View.GONE);
                btnChange0.setVisibility(View.VISIBLE);
                break;
        }

        // Set on every load, so a reload with a new type replaces the previous picture.
        itemPhoto0.setImageResource(photoId);
    }

    @Override
    public void onHttpCompleted() {
        DialogUtil.dismissLoadingDialog(this);
    }

    /**
     * The empty-success and refresh callbacks leave the screen unchanged.
     */
    @Override
    public void onHttpEmptySuccess(String successMessage) {

    }

    @Override
    public void onRefreshing(boolean isRefreshing) {

    }

    /**
     * Any RESULT_OK result is handled, whatever its request code. With no address under "data",
     * the matching address block is hidden; otherwise onAddressChange fills it and marks that
     * card's button as changed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled address screen changes nothing on either card.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The group id under "type" picks the card, using the same carTypeOne test as
        // onAddressChange; any other value gives the second card.
        AddressBean addressBean = data.getParcelableExtra("data");
        int type = data.getIntExtra("type", 0);
        if (addressBean == null) {
            if (type == carTypeOne) {
                addressLayoutOne.setVisibility(View.GONE);
            } else {
                addressLayoutTwo.setVisibility(View.GONE);
            }
        } else {
            onAddressChange(addressBean, type);
        }
    }

    /**
     * Shared by presenter loads and returned picks. It always shows the address block and disables
     * the matching button with the changed label, even when addressBean is null; in that case the
     * name and detail text keep their old content.
     */
    @Override
    public void onAddressChange(AddressBean addressBean, int moduleId) {
        TextView tvNameAndPhone;
        TextView tvAdressDetail;
        if (moduleId == carTypeOne) {
            addressLayoutOne.setVisibility(View.VISIBLE);
            tvNameAndPhone = findViewById(R.id.tv_name0);
            tvAdressDetail = findViewById(R.id.tv_detail0);
            btnChange0.setEnabled(false);
            btnChange0.setText(R.string.dalviren_center_has_change);
        } else {
            addressLayoutTwo.setVisibility(View.VISIBLE);
            tvNameAndPhone = findViewById(R.id.tv_name1);
            tvAdressDetail = findViewById(R.id.tv_detail1);
            btnChange1.setEnabled(false);
            btnChange1.setText(R.string.dalviren_center_has_change);
        }
        if (addressBean != null) {
            tvNameAndPhone.setVisibility(View.VISIBLE);
            // Names longer than four characters are cut to four plus an ellipsis, so "abcdefg"
            // becomes "abcd...". A name of four characters or fewer, or a null or empty one, goes
            // in unchanged next to the mobile number.
            if (!TextUtils.isEmpty(addressBean.getReceiverName()) && addressBean.getReceiverName().length() > 4) {
                tvNameAndPhone.setText(AppInfoManager.getInstance().getContext().getString(R.string.address_name_phone, addressBean.getReceiverName().substring(0, 4) + "...", addressBean.getReceiverMobileNo()));
            } else {
                tvNameAndPhone.setText(AppInfoManager.getInstance().getContext().getString(R.string.address_name_phone, addressBean.getReceiverName(), addressBean.getReceiverMobileNo()));
            }

            // Joins the non-empty parts from province down to detail with no separator. For
            // example, province "X", an empty city and detail "Y" give "XY".
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(addressBean.getProvinceName())) {
                builder.append(addressBean.getProvinceName());
            }
            if (!TextUtils.isEmpty(addressBean.getCityName())) {
                builder.append(addressBean.getCityName());
            }
            if (!TextUtils.isEmpty(addressBean.getDistrictName())) {
                builder.append(addressBean.getDistrictName());
            }
            if (!TextUtils.isEmpty(addressBean.getStreetName())) {
                builder.append(addressBean.getStreetName());
            }
            if (!TextUtils.isEmpty(addressBean.getDetailAddress())) {
                builder.append(addressBean.getDetailAddress());
            }



            tvAdressDetail.setText(builder.toString());
        }
    }

    /**
     * Called by the change dialog; it opens the address screen with isChangeAddress false for the
     * id the dialog reports as mId.
     */
    @Override
    public void onDialogHandle(Bundle bundle, int mId) {
        openCarChangeAddressActivity(false, mId);
    }

    /**
     * Both entry points share one request code, so onActivityResult tells the cards apart only by
     * the "type" extra it reads.
     */
    public final void openCarChangeAddressActivity(boolean isChangeAddress, int moduleGroupId) {
        CarChangeAddressActivity.start(this, isChangeAddress, moduleGroupId, REQUESTCODE_ADDRESSCHOOSE);
    }
}
