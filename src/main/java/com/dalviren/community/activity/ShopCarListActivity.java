/*
 * Runs the shopping cart screen. It lists cart items, shows the points balance in a header and the
 * price totals in a bottom bar, and puts products that can no longer be bought in a footer. The
 * presenter does every request and reports back through the ShopCarListView callbacks. Checkout
 * goes in order: onBuyNow builds SKUs and a stock check, then a user-type check, then the
 * pre-order screen opens. cardIdList, cardIdPosition, currentItem and currentPosition are shared
 * between the selection, deletion and spec-dialog flows, so the order of calls matters.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.toolkit.router.ARouterManager;
import com.google.gson.JsonObject;
import com.dalviren.community.R;
import com.dalviren.community.adapter.ShopCarAdapter;
import com.dalviren.community.bean.IntegralDetailBean;
import com.dalviren.community.bean.MallPreIntent;
import com.dalviren.community.bean.ProductBean;
import com.dalviren.community.bean.ProductDialogBean;
import com.dalviren.community.bean.SKUBean;
import com.dalviren.community.bean.ShopCarBean;
import com.dalviren.community.bean.ShopCarSumPrice;
import com.dalviren.community.bean.UpdateShopCarBean;
import com.dalviren.community.dialog.ProductDetailShoppingCartDialog;
import com.dalviren.community.iview.ShopCarListView;
import com.dalviren.community.presenter.ShopCarListPresenter;
import com.dalviren.community.view.ShopCarFooterView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached by this route path through ARouter. It also listens for the footer's clear button, the
 * status-view button and results from the spec dialog.
 */
@Route(path = "/community/ShopCarListActivity")
public class ShopCarListActivity extends BaseListRAMActivity<ShopCarListPresenter>
        implements ShopCarListView, ShopCarFooterView.ClearListenner, MultipleStatusView.OnStatusViewItemClickListener, BaseDialogFragment.OnDialogHandleListener {
    public MultipleStatusView multipleStatusView;
    public TopBarView titleBar;
    public TextView tvPriceAll;
    public TextView tvSavePrice;
    public TextView tvDeleted;
    public TextView tvBuyNow;
    public CheckBox selectCheck;
    /**
     * When false, row checkboxes pick items for checkout and each change is sent to the server.
     * When true, they only mark rows locally for deletion. It is flipped by the top bar's right
     * button and reset to false in initData.
     */
    public boolean isEditTpye;
    public ViewGroup bottomlayout;
    /**
     * Shared cart ids. onProductSelectChange refills it with the edit-checked ids that the delete
     * dialog sends, and onBuyNow refills it with the selected in-stock ids before the stock check.
     */
    public List<Integer> cardIdList = new ArrayList<>();
    /**
     * Adapter positions that match cardIdList in edit mode. onDeleteProductSuccess removes these
     * rows after the server confirms the delete.
     */
    public List<Integer> cardIdPosition = new ArrayList<>();
    /**
     * Set by the purchase-success event so that the next onResume reloads everything once and then
     * clears it.
     */
    public boolean productButSuccess=false;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ShopCarListActivity.class);
        UserInfoManager.getInstance().startActivity(activity, intent);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new ShopCarAdapter();
    }

    @Override
    public void initData() {
        // Starts three separate requests. The item list returns through onHttpDataGet or
        // onHttpEmptySuccess, the points through onMyIntegralChange, and the totals through
        // onCarPriceGet. onResume and onUpdateProductCartSuccess run the same reloads.
        presenter.onLoadData();
        presenter.onLoadIntegral();
        presenter.onLoadCarPrice();
        isEditTpye=false;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_shop_car_list;
    }

    @Override
    public void initView() {
        enviewGone = true;
        super.initView();
        multipleStatusView = findViewById(R.id.multipleStatusView);
        titleBar = findViewById(R.id.titlebar);
        tvPriceAll = findViewById(R.id.tvPriceUnit);
        tvSavePrice = findViewById(R.id.tvSavePriceUnit);
        tvDeleted = findViewById(R.id.tv_delete_select);
        tvBuyNow = findViewById(R.id.tv_buy_now);
        selectCheck = findViewById(R.id.checkbox_select);
        bottomlayout = findViewById(R.id.bottom_layout);
        // Only the tvToEnrollment view inside the status view is wired here, and
        // onStatusViewItemClick handles it.
        multipleStatusView.addStatusViewItemClickListener(this,R.id.tvToEnrollment);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setBackgroundResource(R.color.backgroundPlaceholder);
        SmartRefreshLayout refreshLayout = findViewById(R.id.smart_refresh_layout);
        refreshLayout.setRefreshHeader(header);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The checkbox has already toggled when the click arrives, so its new state is applied to
        // every row.
        selectCheck.setOnClickListener(v -> {
            CheckBox checkBox = (CheckBox) v;
            setDataCheck(checkBox.isChecked());
        });
        tvBuyNow.setOnClickListener(v -> onBuyNow());
        tvDeleted.setOnClickListener(v -> {
            // The delete only goes ahead when which is 0. It sends whatever ids cardIdList holds
            // at that moment, which onProductSelectChange filled from the edit-checked rows.
            DialogUtil.showAlertDialog(this, R.string.if_deletd_products, R.string.mall_order_yes, R.string.mall_order_cancel, new BaseDialogFragment.OnDialogHandleListener() {
                @Override
                public void onDialogHandle(Bundle bundle, int which) {
                    if (which == 0) {
                        presenter.deleteProduct(cardIdList);
                    }
                }
            });
        });

        // A purchase-success event posts a cart-count change and defers the reload to onResume.
        // BUY_SUCCESS closes this screen.
        presenter.toObservable(String.class, info -> {
            if (info.equals("EVENT_PRODUCT_BUY_SUCCESS")) {
                presenter.post("EVENT_PRODUCT_CAR_COUNT_CHANGE");
                productButSuccess=true;
            } else  if (info.equals("BUY_SUCCESS")){
                finish();
            }
        });
    }

    /**
     * If any selected item has a product count of 0, the whole checkout stops with a toast.
     * Otherwise every selected item with stock becomes a SKUBean and its cart id goes into
     * cardIdList. For example, with selected counts of 5, 0 and 2, the loop stops at the second
     * item and nothing is sent.
     */
    public final void onBuyNow() {
        ArrayList<SKUBean> skuBeans = new ArrayList<>();
        boolean hasSoldOut = false;
        List<ShopCarBean> list = adapter.getData();
        cardIdList.clear();
        for (int i = 0; i < list.size(); i++) {
            ShopCarBean shopCarBean = list.get(i);
            if (shopCarBean.isSelected() && shopCarBean.getProductCount() == 0) {
                hasSoldOut = true;
                // Leaving the loop early leaves skuBeans partly built, but the hasSoldOut check
                // below returns before it is used.
                break;
            }
            if (shopCarBean.isSelected() && shopCarBean.getProductCount() > 0) {
                SKUBean skuBean = new SKUBean();
                skuBean.setId(String.valueOf(shopCarBean.getProductSkuId()));
                skuBean.setProductId(String.valueOf(shopCarBean.getProductId()));
                skuBean.setScorePrice(shopCarBean.getScorePrice());
                skuBean.setShopImg(shopCarBean.getImgUrl());
                skuBean.setShopCount(shopCarBean.getShopCount());
                skuBean.setSpecsList(shopCarBean.getSpecs());
                skuBean.setShopPrice(shopCarBean.getShopPrice());
                skuBean.setProductName(shopCarBean.getProductName());
                skuBean.setEvents(shopCarBean.getEvents());
                // Only activity type 3 copies the activity type and discount data into the SKU.
                // Other types leave those fields unset.
                if (shopCarBean.getActivityType() == 3) {
                    skuBean.setActivityType(shopCarBean.getActivityType());
                    skuBean.setDiscountData(shopCarBean.getDiscountData());
                }
                skuBeans.add(skuBean);
                cardIdList.add(shopCarBean.getCartId());
            }
        }

        if (hasSoldOut) {
            showToast(R.string.create_order_failed_winth_soldout);
            return;
        }
        // The loading dialog is closed in onHttpCompleted.
        DialogUtil.showLoadingDialog(this);
        // Name and id are read from the first row of the whole list, not from the first selected
        // row.
        String productName = list.get(0).getProductName();
        String productId = String.valueOf(list.get(0).getProductId());
        presenter.setProductName(productName);
        presenter.setProductId(productId);
        presenter.setSkuBeans(skuBeans);
        // The presenter keeps the name, id and SKUs for later. The reply arrives in
        // onCheckProductCartShopCountSuccess.
        presenter.checkProductCartShopCount(cardIdList);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.onListRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // In edit mode a row tap does nothing. Otherwise it opens that product's detail page.
        if (!isEditTpye) {
            ShopCarBean productBean = ((ShopCarAdapter) adapter).getItem(position);
            ProductDetailActivity.start(this, String.valueOf(productBean.getProductId()));
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<ShopCarBean> list = adapter.getData();
        // Saved for the spec-dialog callbacks, which run later: onGetProductSuccess,
        // onSKUListDataChange and onDialogHandle.
        currentItem = list.get(position);
        currentPosition=position;
        if (view.getId() == R.id.radio_select) {
            CheckBox checkBox = (CheckBox) view;
            boolean status = checkBox.isChecked();
            // In edit mode only the local edit flag changes. In purchase mode the new state is
            // sent for this single cart id, and the success callback does not reload anything.
            if (isEditTpye) {
                currentItem.setEditCheck(status);
            } else {
                currentItem.setSelectStatus(status);
                List<Integer> cardIdList = new ArrayList<>();
                List<Integer> carListPosition = new ArrayList<>();
                cardIdList.add(currentItem.getCartId());
                carListPosition.add(position);
                presenter.updateProductCartStatus(cardIdList, carListPosition, status);
            }

            // Runs in both modes so the bottom bar's count and buttons follow the change.
            onProductSelectChange();
        } else if (view.getId() == R.id.tv_edit_choose) {
            // The first tap chains two loads, the product and then its SKU list, before the dialog
            // opens. Later taps reuse what is cached on the item.
            if (currentItem.getProductBean() == null) {
                presenter.onLoadProduct(currentItem.getProductId());
            } else {
                showProductDetailShoppingCarDialog();
            }
        }

        return true;
    }
    public ShopCarBean currentItem;
    public int currentPosition;
    @Override
    public void onGetProductSuccess(ProductBean productBean) {
        currentItem.setProductBean(productBean);
        presenter.onLoadSKUList(currentItem.getProductId());
    }

    @Override
    public void onSKUListDataChange(List<SKUBean> skuBeanList) {
        currentItem.setSkuList(skuBeanList);
        showProductDetailShoppingCarDialog();
    }

    public final void showProductDetailShoppingCarDialog() {
        int position = currentItem.getShopCount();
        // A local count above 0 wins over the server count. For example, local 3 and server 1
        // gives 3, while local 0 and server 1 gives 1.
        int shopCount = currentItem.getLocalShopCount() > 0 ? currentItem.getLocalShopCount() : position;

        ProductDialogBean productDialogBean = new ProductDialogBean();
        productDialogBean.setData(currentItem.getProductBean());
        productDialogBean.setMallType(-1);
        productDialogBean.setCurrentSpecs(currentItem.getSpecs());
        productDialogBean.setShopCount(shopCount);
        productDialogBean.setSkuList(currentItem.getSkuList());
        productDialogBean.setIsClickFrom(0);

        ProductDetailShoppingCartDialog productDetailShoppingCartDialog =
                ProductDetailShoppingCartDialog.newInstance(productDialogBean, null, this);

        DialogUtil.showDialog(this, productDetailShoppingCartDialog, ProductDetailShoppingCartDialog.TAG);
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpNetworkError(String msg) {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void onHttpError(int code, String message) {
        multipleStatusView.showError();
    }

    @Override
    public void onHttpCompleted() {
        super.onHttpCompleted();
        // Closes the loading dialog that onBuyNow opened, after the base class finishes its own
        // handling.
        DialogUtil.dismissLoadingDialog(this);
    }
    @Override
    public void onMyIntegralChange(IntegralDetailBean bean) {
        if (bean == null) {
            return;
        }
        View view ;
        // The header is inflated only once, and the presenter's flag records that. Later calls
        // take child 0 of the header layout and only update its text.
        if (!presenter.isHasHeader()){
             view = LayoutInflater.from(this).inflate(R.layout.item_shopcar_product_item_header, null);
            adapter.addHeaderView(view);
            presenter.setHasHeader(true);
        }else{
            view=adapter.getHeaderLayout().getChildAt(0);
        }

        TextView tvAmount = view.findViewById(R.id.tv_my_integral);
        String countStr = getString(R.string.my_integral, bean.getUsableScore());
        tvAmount.setText(countStr);

    }

    @Override
    public void onCheckProductCartShopCountSuccess(String code ,Object data ) {
        JsonObject jsonObject = JsonUtil.fromJson(data,JsonObject.class);
        // If either key is missing, nothing happens. showType 0 moves on to the user-type check, 1
        // shows the message and reloads the list, and 2 only shows the message.
        if (jsonObject.has("showType")&&jsonObject.has("msg")){
            if (jsonObject.get("showType").getAsInt()== 0){
                presenter.onCheckUserType(code);
            }else if (jsonObject.get("showType").getAsInt()==1){
                showToast(jsonObject.get("msg").getAsString());
                presenter.onListRefresh();
            }else if(jsonObject.get("showType").getAsInt()==2){
                showToast(jsonObject.get("msg").getAsString());
            }
        }
    }

    @Override
    public void onCheckUserTypeSuccess(int code, String msg) {
        // Code 1 shows the message and stops there. Any other code builds the pre-order request
        // from the values stored by onBuyNow and opens PreOrderActivity.
        if (code==1){
            showToast(msg);
        }else{
            MallPreIntent preIntent = new MallPreIntent();
            preIntent.setProductId(presenter.getProductId());
            preIntent.setActionFrom(101);
            preIntent.setProductName(presenter.getProductName());
            preIntent.setType(1);
            preIntent.setChildType(-1);
            preIntent.setSkuBeanList(presenter.getSkuBeans());
            preIntent.setCardList(presenter.getCartIds());
            preIntent.setMallPayType(1);
            PreOrderActivity.start(this, preIntent);
        }

    }

    @Override
    public void onCheckUserTypeFail(String msg) {
        // Messages of 24 or more characters go to an alert dialog with one button and an empty
        // handler. Shorter ones are shown as toasts.
        if (msg.length()>=24){
            DialogUtil.showAlertDialog(this, msg, "", "\u6211\u77e5\u9053\u4e86", (bundle, which) -> {
            });
        }else{
            showToast(msg);
        }
    }


    @Override
    public void onUpdateProductCartSuccess() {
        // After a count or SKU change is saved, the list, points and totals are all reloaded.
        presenter.onLoadData();
        presenter.onLoadIntegral();
        presenter.onLoadCarPrice();
    }
    @Override
    public void onDeleteProductSuccess() {
        showToast(R.string.if_deletd_products_success);
        presenter.post("EVENT_PRODUCT_CAR_COUNT_CHANGE");
        // Removing rows from the highest position down keeps the lower positions valid. With
        // positions [1, 3], row 3 goes first and then row 1; going forward, index 3 would point at
        // the original row 4.
        for (int i = cardIdPosition.size() - 1; i >= 0; i--) {
            ShopCarBean shopCarBean = (ShopCarBean) adapter.getData().get(cardIdPosition.get(i));
            adapter.getData().remove(shopCarBean);
        }
        adapter.notifyDataSetChanged();
        // When no rows are left, the bottom bar is hidden. If there is also no invalid-product
        // footer, the empty page is shown.
        if (adapter.getData().size() == 0) {
            bottomlayout.setVisibility(View.GONE);
            if (adapter.getFooterLayoutCount() == 0) {
                onLoadNoEffectiveProductSuccess(null);
            }
        }
        // Recounting also clears cardIdList and cardIdPosition, so the deleted ids can't be sent
        // again.
        onProductSelectChange();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once after the purchase-success event, then clears the flag so later resumes
        // skip the reload.
        if (productButSuccess){
            initData();
            productButSuccess=false;
        }
    }

    @Override
    public void onLoadNoEffectiveProductSuccess(List<ShopCarBean> shopCarBeanList) {
        // With no valid items, the top bar's right text (the edit toggle) is hidden.
        if (adapter.getData().size() == 0) {
            titleBar.getRightTextView().setVisibility(View.INVISIBLE);
        }
        // There are three cases. With no valid and no invalid items, the empty page shows. With
        // invalid items, the footer is created once or has its data replaced. With valid items but
        // no invalid ones, the footer is removed.
        if (adapter.getData().size() == 0&&(shopCarBeanList==null||shopCarBeanList.size()==0)) {
            bottomlayout.setVisibility(View.GONE);
            multipleStatusView.showEmpty();
        }else  if (shopCarBeanList != null && shopCarBeanList.size() > 0) {
            View view;
            if (!presenter.isHasFooter()){
                ShopCarFooterView shopCarFooterView = new ShopCarFooterView(ShopCarListActivity.this, shopCarBeanList);
                shopCarFooterView.setClearListenner(this);
                adapter.addFooterView(shopCarFooterView);
                presenter.setHasFooter(true);
            }else{
                view=adapter.getFooterLayout().getChildAt(0);
                ShopCarFooterView shopCarFooterView=(ShopCarFooterView)view;
                shopCarFooterView.setData(shopCarBeanList);
            }
        } else {
            adapter.removeAllFooterView();
            presenter.setHasFooter(false);
        }
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        // Even when the list is empty, invalid products are still requested, because they may fill
        // the footer.
        multipleStatusView.showContent();
        adapter.getData().clear();
        bottomlayout.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        presenter.onLoadNoEffectiveProduct();
    }

    @Override
    public void onHttpDataGet(Object data) {
        multipleStatusView.showContent();
        // Invalid products are requested first. The list comes as one page, so paging is ended
        // right away.
        presenter.onLoadNoEffectiveProduct();
        if (data != null) {
            List<ShopCarBean> list = (List<ShopCarBean>) data;
            // 单次请求直接添加数据，不进行分页处理
            addData(list);
            presenter.setHasMore(false);
            adapter.loadMoreEnd();
            bottomlayout.setVisibility(View.VISIBLE);
            onProductSelectChange();
        } else {
            bottomlayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdateProductCartStatusSuccess(List<Integer> cardList) {
    }

    /**
     * Applies the state to every row. In edit mode only the local flags change and cardList stays
     * empty, yet the presenter call is still made. carListPosition is passed empty in both modes.
     */
    public final void setDataCheck(boolean status) {
        List<ShopCarBean> list = adapter.getData();
        List<Integer> cardList = new ArrayList<>();
        ArrayList<Integer> carListPosition = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ShopCarBean shopCarBean = list.get(i);
            if (isEditTpye) {
                shopCarBean.setEditCheck(status);
            } else {
                shopCarBean.setSelectStatus(status);
                cardList.add(shopCarBean.getCartId());
            }
        }
        presenter.updateProductCartStatus(cardList, carListPosition, status);
        adapter.notifyDataSetChanged();
        onProductSelectChange();
    }

    /**
     * 商品选中变化
     */
    public final void onProductSelectChange() {
        // Both shared lists are rebuilt from scratch each time.
        cardIdList.clear();
        cardIdPosition.clear();
        List<ShopCarBean> list = adapter.getData();

        int selectCount = 0;

        for (int i = 0; i < list.size(); i++) {
            ShopCarBean shopCarBean = list.get(i);
            // Edit mode counts edit-checked rows and records their ids and positions. Purchase
            // mode counts rows that are selected and in stock, and records nothing.
            if (isEditTpye) {
                if (shopCarBean.isEditCheck()) {
                    selectCount++;
                    cardIdList.add(shopCarBean.getCartId());
                    cardIdPosition.add(i);
                }
            } else {
                if (shopCarBean.isSelected() && shopCarBean.getProductCount() > 0) {
                    selectCount++;
                }
            }
        }

        // For example, three rows selected in purchase mode with one sold out gives a count of 2,
        // which shows "2 selected" and enables buying. The select-all box is checked whenever the
        // count is above 0, even if not every row is selected.
        if (selectCount > 0) {
            // In edit mode the price stays hidden even when rows are selected.
            tvPriceAll.setVisibility(isEditTpye ? View.GONE : View.VISIBLE);
            tvDeleted.setEnabled(true);
            tvBuyNow.setEnabled(true);
            selectCheck.setText(getString(R.string.has_select, selectCount));
            selectCheck.setChecked(true);
        } else {
            tvDeleted.setEnabled(false);
            tvBuyNow.setEnabled(false);
            selectCheck.setText(R.string.all_select);
            tvPriceAll.setVisibility(View.INVISIBLE);
            selectCheck.setChecked(false);
        }

    }

    @Override
    public void onCarPriceGet() {
        ShopCarSumPrice carSumPrice = presenter.getCarSumPrice();
        if (carSumPrice != null) {
            try {
                // A null pay score shows "0". The saving row is hidden when the offer score is
                // empty or trims to "0": "0.50" becomes "0" and the row is hidden. Any exception
                // is printed and leaves the earlier text in place.
                if (carSumPrice.getPayScore() == null) {
                    tvPriceAll.setText("0");
                } else {
                    String payPriceStr = removeDot(carSumPrice.getPayScore());
                    tvPriceAll.setText(payPriceStr);
                }
                String savePriceStr = removeDot(carSumPrice.getOfferScore());
                if (TextUtils.isEmpty(carSumPrice.getOfferScore()) || TextUtils.equals(savePriceStr, "0")) {
                    findViewById(R.id.ll_save).setVisibility(View.GONE);

                } else {
                    tvSavePrice.setText(savePriceStr);
                    findViewById(R.id.ll_save).setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cuts the string at the first dot without rounding. "12.99" becomes "12", "100" stays as it
     * is, and null returns null.
     */
    public final String removeDot(String str) {
        if (str == null) return null;
        int index = str.indexOf(".");
        if (index != -1) {
            str = str.substring(0, index);
        }
        return str;
    }

    @Override
    public void onClearClick() {
        // Asks the presenter to clear the cart, and the result arrives in onClearProductCart.
        presenter.onClearProductCart();
    }

    @Override
    public void onTopBarRightClick(View v) {
        // The mode is chosen by comparing the current label with the edit_product string. Entering
        // edit mode swaps buy and price for delete. Leaving it sends local count and SKU changes
        // through updateProductCart. After either switch, the adapter gets the mode, rows are
        // redrawn and counts are recomputed.
        TextView textView = (TextView) v;
        String textStr = textView.getText().toString();
        if (textStr.equals(getString(R.string.edit_product))) {  //编辑
            textView.setText(R.string.edit_product_end);
            isEditTpye = true;
            tvBuyNow.setVisibility(View.GONE);
            tvPriceAll.setVisibility(View.GONE);
            tvDeleted.setVisibility(View.VISIBLE);
            findViewById(R.id.cl_price_show).setVisibility(View.GONE);
        } else {   //完成
            textView.setText(R.string.edit_product);
            tvBuyNow.setVisibility(View.VISIBLE);
            tvDeleted.setVisibility(View.GONE);
            tvPriceAll.setVisibility(View.VISIBLE);
            findViewById(R.id.cl_price_show).setVisibility(View.VISIBLE);
            isEditTpye = false;
            updateProductCart();
        }
        getshopCarAdapter().setEdit(isEditTpye);
        adapter.notifyDataSetChanged();
        onProductSelectChange();
    }

    /**
     * Only rows marked as locally changed are sent. A local value is used when it is above 0;
     * otherwise the server value is used. For example, local count 0 with server count 2 sends 2.
     * No request is made when nothing changed.
     */
    public final void updateProductCart() {
        List<ShopCarBean> list = adapter.getData();
        if (list == null || list.size() <= 0) {
            return;
        }
        List<UpdateShopCarBean> beanList = new ArrayList<>();
        for (ShopCarBean bean : list) {
            if (bean.isLocalChange()) {
                UpdateShopCarBean updateShopCarBean = new UpdateShopCarBean();
                updateShopCarBean.setCartId(bean.getCartId());
                if (bean.getLocalShopCount() > 0) {
                    updateShopCarBean.setShopCount(bean.getLocalShopCount());
                } else {
                    updateShopCarBean.setShopCount(bean.getShopCount());
                }
                if (bean.getLocalProductSkuId() > 0) {
                    updateShopCarBean.setProductSkuId(bean.getLocalProductSkuId());
                } else {
                    updateShopCarBean.setProductSkuId(bean.getProductSkuId());
                }
                beanList.add(updateShopCarBean);
            }
        }
        if (beanList.size() > 0)
            presenter.updateProductCart(beanList);
    }

    @Override
    public void onClearProductCart() {
        // Clearing removes the invalid-product footer. If no valid items remain either, the empty
        // page is shown.
        showToast(R.string.deleted_product_success);
        adapter.removeAllFooterView();
        presenter.setHasFooter(false);
        if (adapter.getData().size() == 0) {
            onLoadNoEffectiveProductSuccess(null);
        }
    }

    public final ShopCarAdapter getshopCarAdapter() {
        return (ShopCarAdapter) adapter;
    }

    @Override
    public void onStatusViewItemClick(int id) {
        // Opens the main route with CLEAR_TOP and SINGLE_TOP, so an existing main screen is
        // reused, and then closes this one.
        ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 103, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        finish();
    }

    @Override
    public void onDialogHandle(Bundle bundle, int i) {
        // Runs only when the dialog returns 0. The chosen count and SKU are copied into
        // currentItem's local fields.
        if (i == 0) {
            currentItem.setLocalShopCount(bundle.getInt(ProductDetailShoppingCartDialog.COUNT));
            SKUBean skuSelect = bundle.getParcelable(ProductDetailShoppingCartDialog.SKU_SELECT);
            currentItem.setLocalProductSkuId(Integer.valueOf(skuSelect.getId()));
            currentItem.setLocalSpecs(skuSelect.getSpecsList());
            currentItem.setLocalScorePrice(skuSelect.getScorePrice());
            currentItem.setLocalShopPrice(skuSelect.getShopPrice());
            currentItem.setLocalImgUrl(skuSelect.getShopImg());
            currentItem.setLocalProductCount(skuSelect.getShopCount());
            // The row counts as changed when the count, the specs text or the SKU id differs from
            // the server values.
            currentItem.setLocalChange(currentItem.getLocalShopCount() != currentItem.getShopCount()||!currentItem.getSpecsString().equals(currentItem.getLocalSpecsString())||currentItem.getProductSkuId()!=currentItem.getLocalProductSkuId());
            // Adapter positions include header views, so the header count is added to the saved
            // data position.
            adapter.notifyItemChanged(currentPosition+adapter.getHeaderLayoutCount());
            // A new SKU is sent right away. A change of count alone waits for updateProductCart,
            // which runs when edit mode is left.
            if (currentItem.getLocalProductSkuId()!=currentItem.getProductSkuId()){
                updateProductCart();
            }
        }
    }
}
