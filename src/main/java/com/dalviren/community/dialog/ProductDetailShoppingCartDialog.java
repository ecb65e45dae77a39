/*
 * Shows a bottom sheet where the user picks one option per product spec and a quantity, then
 * reports the matching SKU, count, image and car to the caller. newInstance stores a
 * ProductDialogBean and the listeners in fields. onCreateView then runs initView, which reads the
 * bean and finds views, then initData, which builds one SpecsGroupView per spec and preselects
 * options, then initListener. Each tag tap edits selectedList and reruns onChangeSelectSKU, which
 * matches a SKU, sets stock limits, price and image, and notifies onSKUChangeListener. The submit
 * button packs the result into a Bundle for onDialogHandleListener and dismisses.
 */
package com.dalviren.community.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.commonui.dialog.BaseBottomDialogFragment;
import com.lanrifen.commonui.dialog.OnCallDialogImpl;
import com.lanrifen.commonui.quantityview.QuantityView;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.string.StringUtils;
import com.google.gson.Gson;
import com.dalviren.community.R;
import com.dalviren.community.bean.DiscountBean;
import com.dalviren.community.bean.MallCarBean;
import com.dalviren.community.bean.ProductBean;
import com.dalviren.community.bean.ProductDialogBean;
import com.dalviren.community.bean.SKUBean;
import com.dalviren.community.bean.SpecsBean;
import com.dalviren.community.listener.OnSKUChangeListener;
import com.dalviren.community.listener.OnTagSelectListener;
import com.dalviren.community.utils.ShopPriceUtils;
import com.dalviren.community.view.SpecsGroupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailShoppingCartDialog extends BaseBottomDialogFragment implements OnTagSelectListener, View.OnClickListener, QuantityView.OnValueChangeListener {

    public static final int MINVALUE = 1;

    /**
     * Bundle keys for the car's VIN and purchase order id. SKU_IMAGE_URL, SKU_SELECT and COUNT
     * below key the SKU image, the chosen SKU and the quantity that onClick sends back.
     */
    public static String CAR_VIN = "CAR_VIN";
    public static String CAR_ORDER_BASE_ID = "CAR_ORDER_BASE_ID";

    public static String TAG = "ProductDetailShoppingCartDialog";

    public static String SKU_IMAGE_URL = "SKU_IMAGE_URL";

    public static String SKU_SELECT = "SKU_SELECT";

    public static String COUNT = "COUNT";

    public ImageView ivCover, ivDismiss;

    public View layoutQuantity;

    public TextView tvPrice, tvSubmit, tvScore, tvTitle, tvLimitedCount;

    /**
     * Told about every SKU recompute and quantity change. dismiss and onDestroy set it to null, so
     * nothing reaches the caller after the dialog closes.
     */
    public OnSKUChangeListener onSKUChangeListener;

    public QuantityView quantityView;

    public LinearLayout loSpecs;

    public ProductBean product;

    public List<SKUBean> skuList;

    public List<SpecsBean> currentSpecs;

    /**
     * Holds one bean per spec name carrying the currently chosen option. onTagSelect edits it, and
     * onChangeSelectSKU compares it against each SKU's spec list.
     */
    public List<SpecsBean> selectedList;

    /**
     * Set on every onChangeSelectSKU call, either to a clone of the matching SKU or to a new
     * SKUBean that only carries selectedList.
     */
    public SKUBean selectSKU;

    public MallCarBean mallCarBean;

    public int mallType;

    /**
     * Quantity to preselect from the bean; 0 leaves the QuantityView at its own starting value.
     */
    public int currShopCount;

    public ProductDialogBean dialogBean;

    public int isClickFrom;

    /**
     * Per-person cap shown in tvLimitedCount and quoted in the toasts. Only onChangeSelectSKU sets
     * it, for discount (activityType 3) or spike (activityType 5) products.
     */
    public int limitCount;


    /**
     * Remaining discount allowance, set only for activityType 3 SKUs. onValueChange refuses to go
     * above it for those SKUs.
     */
    public int lastCount;


    @Override
    public void dismiss() {
        super.dismiss();
        if (onSKUChangeListener != null) {
            onSKUChangeListener = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (onSKUChangeListener != null) {
            onSKUChangeListener = null;
        }
    }


    public String currentImageUrl;

    /**
     * Uses the default dialog_productdetailshoppingcart layout; the other overload takes any
     * layout provider.
     */
    public static ProductDetailShoppingCartDialog newInstance(ProductDialogBean dialogBean, OnSKUChangeListener onSKUChangeListener, BaseDialogFragment.OnDialogHandleListener onDialogHandleListener) {
        return newInstance(dialogBean, new OnCallDialogImpl() {
            @Override
            public int getLayoutResID() {
                return R.layout.dialog_productdetailshoppingcart;
            }
        }, onSKUChangeListener, onDialogHandleListener);
    }

    /**
     * Everything is stored in plain fields, not in the fragment arguments. A fragment re-created
     * by the framework therefore starts with dialogBean null.
     */
    public static ProductDetailShoppingCartDialog newInstance(ProductDialogBean dialogBean, BaseDialogFragment.OnCallDialog call, OnSKUChangeListener onSKUChangeListener, BaseDialogFragment.OnDialogHandleListener onDialogHandleListener) {
        ProductDetailShoppingCartDialog fragment = new ProductDetailShoppingCartDialog();
        fragment.dialogBean = dialogBean;
        fragment.setCancelable(true);
        fragment.onDialogHandleListener = onDialogHandleListener;
        fragment.onSKUChangeListener = onSKUChangeListener;
        fragment.onCallDialog = call;
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init runs only after super.onCreateView has produced the view that findViewById
        // searches.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        init();
        return view;
    }

    /**
     * initView must fill the fields that initData reads. initListener runs last, so the setValue
     * calls made during setup happen before this dialog is registered as the quantity listener.
     */
    public void init() {
        initView();
        initData();
        initListener();
    }


    /**
     * Copies the bean's product, SKUs, mall type, count, current specs and click source into
     * fields before any view is bound.
     */
    public final void initView() {
        product = dialogBean.getData();
        skuList = dialogBean.getSkuList();
        mallType = dialogBean.getMallType();
        currShopCount = dialogBean.getShopCount();
        currentSpecs = dialogBean.getCurrentSpecs();
        isClickFrom = dialogBean.getIsClickFrom();
        tvLimitedCount = findViewById(R.id.tvLimitedCount);
        ivCover = findViewById(R.id.ivCover);
        ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tvPrice = findViewById(R.id.tvPrice);
        tvScore = findViewById(R.id.tvScore);
        tvTitle = findViewById(R.id.tvTitle);
        loSpecs = findViewById(R.id.loSpecs);
        productSelectGroupBuyLabel = findViewById(R.id.productSelectGroupBuyLabel);

        ivDismiss = findViewById(R.id.ivDismiss);
        quantityView = findViewById(R.id.quantityView);

        tvSubmit = findViewById(R.id.tvSubmit);

        layoutQuantity = findViewById(R.id.layout_quantity_view);
    }

    public TextView productSelectGroupBuyLabel;


    public void initData() {
        tvSubmit.setText(R.string.makeSure);


        // The cover starts with the product's first image. onChangeSelectSKU replaces it when the
        // chosen SKU has a non-empty image.
        List<String> multiImgUrls = product.getImgUrlList();
        if (multiImgUrls != null && !multiImgUrls.isEmpty()) {
            ImageLoaderDelegate.getInstance().showImage(multiImgUrls.get(0), ivCover, R.drawable.ic_default_photo);
        }


        tvTitle.setText(product.getProductName());


        // Built only once, as clones of the product's default specs, so option changes are written
        // to copies. A bean whose clone fails is skipped and is missing from the list.
        if (selectedList == null) {
            selectedList = new ArrayList<>();
            for (SpecsBean specsBean : product.getSpecsList()) {
                try {
                    selectedList.add((SpecsBean) specsBean.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }


        // spec name -> distinct option values collected from all SKUs
        Map<String, List<String>> specsMap = new HashMap<>();

        // Options keep the order in which they first appear across SKUs, and duplicates are
        // dropped. For example, SKUs {red,S}, {red,M} and {blue,S} give color [red, blue] and size
        // [S, M].
        if (skuList != null) {
            for (SKUBean skuBean : skuList) {
                if (skuBean.getSpecsList() != null) {
                    for (SpecsBean specsBean : skuBean.getSpecsList()) {
                        if (specsMap.containsKey(specsBean.getSpecsName())) {
                            ArrayList<String> strings = (ArrayList<String>) specsMap.get(specsBean.getSpecsName());
                            if (!strings.contains(specsBean.getSpecsOptionAttr()))
                                strings.add(specsBean.getSpecsOptionAttr());
                        } else {
                            ArrayList<String> strings = new ArrayList<>();
                            strings.add(specsBean.getSpecsOptionAttr());
                            specsMap.put(specsBean.getSpecsName(), strings);
                        }
                    }
                }

            }
        }

        // Cleared first so a repeated initData does not stack duplicate spec groups.
        loSpecs.removeAllViews();
        // Specs passed in by the caller replace the defaults, so a reopened dialog shows the
        // earlier choice.
        if (currentSpecs != null && currentSpecs.size() > 0) {
            selectedList.clear();
            for (SpecsBean specsBean : currentSpecs) {
                try {
                    selectedList.add((SpecsBean) specsBean.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Spec groups come out in HashMap iteration order, which Java leaves unspecified. It is
        // not the order of product.getSpecsList().
        for (String type : specsMap.keySet()) {
            List<String> specs = specsMap.get(type);
            SpecsGroupView view = new SpecsGroupView(getContext(), type, specs, this);
            loSpecs.addView(view);
            if (currentSpecs != null && currentSpecs.size() > 0) {
                for (SpecsBean specsBean : currentSpecs) {
                    if (type.equals(specsBean.getSpecsName())) {
                        // indexOf gives -1 when the current option is not among the values
                        // collected from the SKUs.
                        view.setChecked(((ArrayList<String>) specsMap.get(type)).indexOf(specsBean.getSpecsOptionAttr()));
                        break;
                    }
                }
            } else {
                // With no current specs, the product's default spec values decide which option
                // starts checked.
                for (SpecsBean specsBean : product.getSpecsList()) {
                    if (type.equals(specsBean.getSpecsName())) {
                        view.setChecked(((ArrayList<String>) specsMap.get(type)).indexOf(specsBean.getSpecsOptionAttr()));
                        break;
                    }
                }
            }
            view.onAdapterChange();
        }


        if (currShopCount != 0)
            quantityView.setValue(currShopCount);
        // Matches the SKU for the preselected options before the car status is applied.
        // onChangeCarSelect can therefore override the submit text and enabled state that this
        // sets.
        onChangeSelectSKU();
        mallCarBean = dialogBean.getMallCarBean();
        if (mallCarBean != null) {
            onChangeCarSelect(mallCarBean);
            findViewById(R.id.mallCarInfoLayout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.mallCarInfoLayout).setVisibility(View.GONE);
        }
        handlerGroupBuy();
    }

    /**
     * Only mallType 7 shows the group-buy label and the fixed one-item limit text; other types
     * leave both views as the layout defines them.
     */
    public final void handlerGroupBuy() {
        if (mallType == 7) {
            productSelectGroupBuyLabel.setVisibility(View.VISIBLE);
            tvLimitedCount.setVisibility(View.VISIBLE);
            tvLimitedCount.setText("（限购1件）");
        }
    }

    /**
     * A buyStatus of "1" locks the submit button with "current vehicle already has this service".
     * Any other status restores "确定" and enables it.
     */
    public void onChangeCarSelect(MallCarBean carBean) {
        mallCarBean = carBean;
        if (carBean.getBuyStatus().equals("1")) {
            tvSubmit.setText("当前车辆已开通该服务");
            tvSubmit.setEnabled(false);
        } else {
            tvSubmit.setText("确定");
            tvSubmit.setEnabled(true);
        }
        TextView tvItemCarName = findViewById(R.id.tvItemCarName);
        // The car row gets an arrow and becomes clickable only when the user is not restricted to
        // one car. A click then goes to onClick as ON_CAR_CHANGE.
        if (dialogBean.isOnOneCar()) {
            tvItemCarName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvItemCarName.setOnClickListener(null);
        } else {
            tvItemCarName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_common_arrows_24_rig_gray, 0);
            tvItemCarName.setOnClickListener(this);
        }


        tvItemCarName.setText(carBean.getName() + " " + carBean.getSeriesName());
        TextView tvItemNumberKey = findViewById(R.id.tvItemNumberKey);
        TextView tvItemNumberValue = findViewById(R.id.tvItemNumberValue);
        // Codes 2, 3 and 4 show the purchase order id, the VIN or the plate number ("-" if empty).
        // Only 3 and 4 make numLayout visible, and other codes leave the number views unchanged.
        if (carBean.getLocalRelateCarOrder() == 2) {
            tvItemNumberKey.setText("购车订单");
            tvItemNumberValue.setText(carBean.getCarOrderBaseId());
        } else if (carBean.getLocalRelateCarOrder() == 3) {
            tvItemNumberKey.setText("车架号");
            tvItemNumberValue.setText(carBean.getVin());
            findViewById(R.id.numLayout).setVisibility(View.VISIBLE);
        } else if (carBean.getLocalRelateCarOrder() == 4) {
            findViewById(R.id.numLayout).setVisibility(View.VISIBLE);
            tvItemNumberKey.setText("车牌号");
            if (!TextUtils.isEmpty(carBean.getPlateNumber())) {
                tvItemNumberValue.setText(carBean.getPlateNumber());
            } else {
                tvItemNumberValue.setText("-");
            }
        }


    }

    public final void initListener() {

        ivDismiss.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        quantityView.setOnValueChangeListener(this);
    }


    /**
     * Updates only the first selected bean whose spec name equals key. An unknown key changes
     * nothing, but the SKU is still recomputed.
     */
    @Override
    public void onTagSelect(String key, String value) {
        for (SpecsBean specsBean : selectedList) {
            if (specsBean.getSpecsName().equals(key)) {
                specsBean.setSpecsOptionAttr(value);
                break;
            }
        }
        onChangeSelectSKU();
    }


    /**
     * Finds the SKU for the current selection, then sets the quantity bounds, submit state, limit
     * text, price, score and cover from it. Finally it reports the SKU and current quantity to
     * onSKUChangeListener.
     */
    public final void onChangeSelectSKU() {
        selectSKU = new SKUBean();
        selectSKU.setSpecsList(selectedList);
        // pick the SKU whose specs serialize identically to the current selection
        for (SKUBean sku : skuList != null ? skuList : new ArrayList<SKUBean>()) {
            Gson gson = new Gson();
            // Matching compares the full JSON of both lists. It is sensitive to element order and
            // to every serialized field, so the same options listed in a different order, or with
            // any other field differing, do not match.
            if (gson.toJson(selectedList).equals(gson.toJson(sku.getSpecsList()))) {
                try {
                    selectSKU = (SKUBean) sku.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        if (selectSKU == null) {
            quantityView.setMaxValue(0);
            tvSubmit.setEnabled(false);
            tvSubmit.setText(AppInfoManager.getInstance().getContext().getString(R.string.exchangeByIntegration_notAvailable));
            layoutQuantity.setVisibility(View.GONE);
            selectSKU.setSpecsList(selectedList);
        } else {
            // The maximum quantity is the SKU's stock. With a stock of 0 the submit is disabled,
            // shows the "insufficient" text and the quantity row is hidden.
            quantityView.setMaxValue(selectSKU.getShopCount());
            tvSubmit.setEnabled(selectSKU.getShopCount() >= 1);
            if (selectSKU.getShopCount() >= 1) {
                tvSubmit.setText(R.string.makeSure);
            } else {
                tvSubmit.setText(R.string.exchangeByIntegration_insufficient);
            }


            if (selectSKU.getShopCount() >= 1) {
                layoutQuantity.setVisibility(View.VISIBLE);
            } else {
                layoutQuantity.setVisibility(View.GONE);
            }
        }

        // The mall type overrides the stock rules above: type 1 always hides the quantity row, and
        // type 7 forces the quantity and its maximum to 1.
        if (mallType == 1) {
            layoutQuantity.setVisibility(View.GONE);
        } else if (mallType == 7) {
            layoutQuantity.setVisibility(View.VISIBLE);
            quantityView.setValue(1);
            quantityView.setMaxValue(1);
            try {
                // A group-buy activity stock of 0 or less shows "已售罄" (sold out) and zeroes the
                // quantity. Any exception here, such as missing group-buying data, is printed and
                // leaves the 1/1 setup in place.
                if (selectSKU.getGroupBuyingData().getActivityShopCount() <= 0) {
                    tvSubmit.setEnabled(false);
                    tvSubmit.setText("已售罄");
                    quantityView.setValue(0);
                    quantityView.setMaxValue(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A SKU-level discount takes precedence over a product-level spike. Both set
            // limitCount, and the text appears only for a cap above 0.
            if (selectSKU.getActivityType() == 3) {
                DiscountBean discountBean = selectSKU.getDiscountData();
                limitCount = discountBean.getLimitCount();
                lastCount = discountBean.getLastCount();
                if (limitCount > 0) {
                    tvLimitedCount.setText("（限购 " + limitCount + " 件）");
                }
            } else if (product.getActivityType() == 5 && product.getSpikeData() != null) {

                limitCount = product.getSpikeData().getLimitCount();

                if (limitCount > 0) {
                    tvLimitedCount.setText("（限购 " + limitCount + " 件）");
                }
            }
        }


        // Price and score come from ShopPriceUtils for this SKU, product and mall type. Pay type 2
        // hides the score, 3 hides the price, and any other value shows both.
        String price = StringUtils.getSymbolMoneyForShop(ShopPriceUtils.INSTANCE.getSkuShowPrice(selectSKU, product, mallType));
        String score = String.valueOf(ShopPriceUtils.INSTANCE.getSkuShowScore(selectSKU, product, mallType));
        switch (product.getPayType()) {
            //积分加金额
            default:
                tvPrice.setText(price);
                tvScore.setText(score);
                break;
            //金额
            case 2:
                tvPrice.setText(price);
                tvScore.setVisibility(View.GONE);
                break;
            //积分
            case 3:
                tvPrice.setVisibility(View.GONE);
                tvScore.setText(score);
                break;
        }

        // A priceType other than 0 hides the price even when the pay type would show it.
        if (product.getPriceType() == 0) {
            tvPrice.setVisibility(View.VISIBLE);
        } else {
            tvPrice.setVisibility(View.GONE);
        }

        currentImageUrl = selectSKU.getShopImg();
        if (!TextUtils.isEmpty(currentImageUrl)) {
            ImageLoaderDelegate.getInstance().showImage(currentImageUrl, ivCover);
        }
        if (onSKUChangeListener != null) {

            // Passes quantityView as the view argument; onValueChange passes layoutQuantity
            // instead.
            onSKUChangeListener.onSKUChange(selectSKU, isClickFrom, quantityView.getValue(), quantityView);
        }

    }


    public static final int ON_CAR_CHANGE = 2;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivDismiss) {
            dismiss();
        } else if (v.getId() == R.id.tvSubmit) {
            // Recomputes the SKU right before bundling, so the result reflects the latest
            // selection. This also notifies the SKU listener one more time before dismiss clears
            // it.
            onChangeSelectSKU();
            Bundle bundle = new Bundle();
            bundle.putParcelable(SKU_SELECT, selectSKU);
            bundle.putInt(COUNT, quantityView.getValue());
            bundle.putString(SKU_IMAGE_URL, currentImageUrl);
            if (mallCarBean != null) {
                bundle.putString(CAR_VIN, mallCarBean.getVin());
                bundle.putString(CAR_ORDER_BASE_ID, mallCarBean.getCarOrderBaseId());
            }
            // Result code 0 means submit and ON_CAR_CHANGE means the car row was tapped. The
            // dialog stays open after a car-row tap.
            onDialogHandleListener.onDialogHandle(bundle, 0);
            dismiss();

        } else if (v.getId() == R.id.tvItemCarName) {
            Bundle bundle = new Bundle();
            if (mallCarBean != null) {
                bundle.putString(CAR_VIN, mallCarBean.getVin());
                bundle.putString(CAR_ORDER_BASE_ID, mallCarBean.getCarOrderBaseId());
            }
            onDialogHandleListener.onDialogHandle(bundle, ON_CAR_CHANGE);
        }
    }


    @Override
    public void onValueChange(int value) {

        // For discount SKUs, a value above lastCount is stepped back by one and written back to
        // the view. For example, with lastCount 2, pressing plus to 3 returns to 2. The toast
        // quotes limitCount, not lastCount.
        if (value > lastCount) {
            if (selectSKU.getActivityType() == 3) {

                value--;
                quantityView.setValue(value);
                showToast("抱歉，该活动商品每人只能购买 " + limitCount + " 件哦");
            }
        }


        // For spike products, a value above product stock, remaining spike count or the per-person
        // limit is also stepped back by one. The value sent to the listener below is the corrected
        // one.
        if (product.getActivityType() == 5 && product.getSpikeData() != null) {
            if ((value > product.getShopCount() || value > product.getSpikeData().getLastCount() || value > product.getSpikeData().getLimitCount())) {
                value--;
                quantityView.setValue(value);
                showToast("抱歉，该活动商品每人只能购买 " + limitCount + " 件哦");
            }
        }

        if (onSKUChangeListener != null) {
            onSKUChangeListener.onSKUChange(selectSKU, isClickFrom, value, layoutQuantity);
        }

    }
}
