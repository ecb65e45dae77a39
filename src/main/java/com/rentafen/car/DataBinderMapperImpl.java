/*
 * Resolves this module's data-binding layouts. A view's layout resource id is first mapped to a
 * small local id, and the view's tag must then match that layout's expected tag string before the
 * matching binding class is built. getLayoutId goes the other way, from tag string to resource id,
 * through a second table, and convertBrIdToString turns binding-variable ids back into names. The
 * two tables and the switch in getDataBinder list the same eleven layouts, so a change to one
 * needs the same change in the others. collectDependencies lists mappers from four other packages.
 */
package com.rentafen.car;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car.databinding.ActivityAddBankCardBindingImpl;
import com.rentafen.car.databinding.ActivityBanCardSignatureBindingImpl;
import com.rentafen.car.databinding.ActivityBankCardPhotoBindingImpl;
import com.rentafen.car.databinding.ActivityBankCardSignPreviewBindingImpl;
import com.rentafen.car.databinding.ActivityCarConfigOwnerTaskBindingImpl;
import com.rentafen.car.databinding.ActivityOnlineCustomerListBindingImpl;
import com.rentafen.car.databinding.ActivityPaymentRightTransferBindingImpl;
import com.rentafen.car.databinding.ActivityReFundInputBindingImpl;
import com.rentafen.car.databinding.ActivityRefundBankCardTakeBindingImpl;
import com.rentafen.car.databinding.IncludeLayoutAddBankcardBindingImpl;
import com.rentafen.car.databinding.IncludeLayoutBankCardUserinfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for an unknown key, and
     * getDataBinder treats 0 as not found.
     */
    public static final int LAYOUT_ACTIVITYADDBANKCARD = 1;

    public static final int LAYOUT_ACTIVITYBANCARDSIGNATURE = 2;

    public static final int LAYOUT_ACTIVITYBANKCARDPHOTO = 3;

    public static final int LAYOUT_ACTIVITYBANKCARDSIGNPREVIEW = 4;

    public static final int LAYOUT_ACTIVITYCARCONFIGOWNERTASK = 5;

    public static final int LAYOUT_ACTIVITYONLINECUSTOMERLIST = 6;

    public static final int LAYOUT_ACTIVITYPAYMENTRIGHTTRANSFER = 7;

    /**
     * Numbers follow the sort order of the layout names, not the order of declaration:
     * activity_re_fund_input sorts before activity_refund_bank_card_take because '_' comes before
     * 'f', so it gets 8 and this one gets 9.
     */
    public static final int LAYOUT_ACTIVITYREFUNDBANKCARDTAKE = 9;

    public static final int LAYOUT_ACTIVITYREFUNDINPUT = 8;

    public static final int LAYOUT_INCLUDELAYOUTADDBANKCARD = 10;

    public static final int LAYOUT_INCLUDELAYOUTBANKCARDUSERINFO = 11;

    /**
     * Maps R.layout resource ids to the local ids above; the initial capacity of 11 matches the
     * entries put in the static block.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_bank_card, LAYOUT_ACTIVITYADDBANKCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ban_card_signature, LAYOUT_ACTIVITYBANCARDSIGNATURE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bank_card_photo, LAYOUT_ACTIVITYBANKCARDPHOTO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bank_card_sign_preview, LAYOUT_ACTIVITYBANKCARDSIGNPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_car_config_owner_task, LAYOUT_ACTIVITYCARCONFIGOWNERTASK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_online_customer_list, LAYOUT_ACTIVITYONLINECUSTOMERLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_right_transfer, LAYOUT_ACTIVITYPAYMENTRIGHTTRANSFER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_re_fund_input, LAYOUT_ACTIVITYREFUNDINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_refund_bank_card_take, LAYOUT_ACTIVITYREFUNDBANKCARDTAKE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_layout_add_bankcard, LAYOUT_INCLUDELAYOUTADDBANKCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_layout_bank_card_userinfo, LAYOUT_INCLUDELAYOUTBANKCARDUSERINFO);
    }

    /**
     * Builds the binding for a single-root view. Example: R.layout.activity_bank_card_photo looks
     * up 3, the tag must equal "layout/activity_bank_card_photo_0", and an
     * ActivityBankCardPhotoBindingImpl is returned. A layout not in the table gives null, while a
     * known layout with a missing or different tag throws.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only for known layouts, so views of other layouts may have no tag;
            // for a known layout a null tag is a RuntimeException, not a null result.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYADDBANKCARD: {
                    // equals is called on the literal, so a tag of any type can be compared
                    // without a cast; the whole string, including the "_0" suffix, must match
                    // exactly.
                    if("layout/activity_add_bank_card_0".equals(tag)) {
                        return new ActivityAddBankCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_bank_card is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYBANCARDSIGNATURE: {
                    if("layout/activity_ban_card_signature_0".equals(tag)) {
                        return new ActivityBanCardSignatureBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_ban_card_signature is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYBANKCARDPHOTO: {
                    if("layout/activity_bank_card_photo_0".equals(tag)) {
                        return new ActivityBankCardPhotoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_bank_card_photo is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYBANKCARDSIGNPREVIEW: {
                    if("layout/activity_bank_card_sign_preview_0".equals(tag)) {
                        return new ActivityBankCardSignPreviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_bank_card_sign_preview is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCARCONFIGOWNERTASK: {
                    if("layout/activity_car_config_owner_task_0".equals(tag)) {
                        return new ActivityCarConfigOwnerTaskBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_car_config_owner_task is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYONLINECUSTOMERLIST: {
                    if("layout/activity_online_customer_list_0".equals(tag)) {
                        return new ActivityOnlineCustomerListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_online_customer_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPAYMENTRIGHTTRANSFER: {
                    if("layout/activity_payment_right_transfer_0".equals(tag)) {
                        return new ActivityPaymentRightTransferBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_payment_right_transfer is invalid. Received: " + tag);
                }
                // Cases run in numeric order, which puts this 8 before the take layout's 9 even
                // though its constant is declared after that one.
                case  LAYOUT_ACTIVITYREFUNDINPUT: {
                    if("layout/activity_re_fund_input_0".equals(tag)) {
                        return new ActivityReFundInputBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_re_fund_input is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYREFUNDBANKCARDTAKE: {
                    if("layout/activity_refund_bank_card_take_0".equals(tag)) {
                        return new ActivityRefundBankCardTakeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_refund_bank_card_take is invalid. Received: " + tag);
                }
                case  LAYOUT_INCLUDELAYOUTADDBANKCARD: {
                    if("layout/include_layout_add_bankcard_0".equals(tag)) {
                        return new IncludeLayoutAddBankcardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for include_layout_add_bankcard is invalid. Received: " + tag);
                }
                case  LAYOUT_INCLUDELAYOUTBANKCARDUSERINFO: {
                    if("layout/include_layout_bank_card_userinfo_0".equals(tag)) {
                        return new IncludeLayoutBankCardUserinfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for include_layout_bank_card_userinfo is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP; each known local id
        // either returns or throws inside the switch.
        return null;
    }

    /**
     * Multi-root variant: a null or empty array gives null, and only views[0] is checked for a
     * tag. The switch has no cases, so a known layout whose first view has a tag still ends in
     * null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    /**
     * Reverse lookup from a tag string such as "layout/activity_add_bank_card_0" to its R.layout
     * id; a null tag, or one not in InnerLayoutIdLookup, gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check has to come before the return, because unboxing a null Integer would
        // throw NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Only id 0 maps to a name ("_all"); any other id, such as BR.item (9), gets null from the
     * SparseArray.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Builds a new list on each call, with one new mapper per package; the capacity of 4 matches
     * the four adds.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.lanrifen.business.common.DataBinderMapperImpl());
        result.add(new com.lanrifen.commonui.DataBinderMapperImpl());
        result.add(new com.rentafen.kt_framework2021.DataBinderMapperImpl());
        return result;
    }

    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    /**
     * Keys are the same tag strings that getDataBinder compares, so a new layout has to be added
     * here, to INTERNAL_LAYOUT_ID_LOOKUP and to the switch.
     */
    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

        static {
            sKeys.put("layout/activity_add_bank_card_0", R.layout.activity_add_bank_card);
            sKeys.put("layout/activity_ban_card_signature_0", R.layout.activity_ban_card_signature);
            sKeys.put("layout/activity_bank_card_photo_0", R.layout.activity_bank_card_photo);
            sKeys.put("layout/activity_bank_card_sign_preview_0", R.layout.activity_bank_card_sign_preview);
            sKeys.put("layout/activity_car_config_owner_task_0", R.layout.activity_car_config_owner_task);
            sKeys.put("layout/activity_online_customer_list_0", R.layout.activity_online_customer_list);
            sKeys.put("layout/activity_payment_right_transfer_0", R.layout.activity_payment_right_transfer);
            sKeys.put("layout/activity_re_fund_input_0", R.layout.activity_re_fund_input);
            sKeys.put("layout/activity_refund_bank_card_take_0", R.layout.activity_refund_bank_card_take);
            sKeys.put("layout/include_layout_add_bankcard_0", R.layout.include_layout_add_bankcard);
            sKeys.put("layout/include_layout_bank_card_userinfo_0", R.layout.include_layout_bank_card_userinfo);
        }
    }
}
