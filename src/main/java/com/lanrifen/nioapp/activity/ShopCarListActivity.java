/*
 * Runs the shopping cart screen: the presenter loads cart items, the user's point balance and
 * invalid goods, and this activity shows them as a list with a points header and an invalid-goods
 * footer. Normal mode and edit mode share one list: in normal mode the checkbox changes selection
 * on the server and the bottom bar totals points for checkout, while in edit mode checks stay
 * local and feed deletion. refreshSummary rebuilds the total, the selected id and position lists
 * and the bottom bar from adapter data, so it runs after every change to checks or counts.
 * Quantity and spec choices from the dialog are kept in each item's local fields and sent by
 * submitLocalChanges.
 */
package com.lanrifen.nioapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.adapter.ShopCarAdapter;
import com.lanrifen.nioapp.bean.DiscountBean;
import com.lanrifen.nioapp.bean.IntegralDetailBean;
import com.lanrifen.nioapp.bean.ProductBean;
import com.lanrifen.nioapp.bean.ProductDialogBean;
import com.lanrifen.nioapp.bean.SKUBean;
import com.lanrifen.nioapp.bean.ShopCarBean;
import com.lanrifen.nioapp.bean.UpdateShopCarBean;
import com.lanrifen.nioapp.dialog.ProductDetailShoppingCartDialog;
import com.lanrifen.nioapp.view.ShopCarFooterView;
import com.google.gson.JsonObject;

import shared.module.common.JsonUtils;
import shared.module.common.dialog.DialogUtils;
import shared.module.mall.contract.IShopCarListView;
import shared.module.mall.presenter.ShopCarListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车详情页
 */

public class ShopCarListActivity extends BaseListRAMActivity<ShopCarListPresenter>
        implements IShopCarListView, ShopCarFooterView.ClearListener, MultipleStatusView.StatusListener,
        BaseDialogFragment.OnDialogHandleListener {

    public TopBarView topBar;
    public ViewGroup bottomLayout;
    public TextView buyNowView;
    public TextView deleteSelectedView;
    public TextView priceUnitView;
    public MultipleStatusView statusView;
    public CheckBox selectAllBox;

    /**
     * Points of selected, in-stock items in normal mode; only refreshSummary computes it, starting
     * again from zero on each call.
     */
    public int totalScore = 0;
    //是否为编辑状态
    public boolean editMode;
    /**
     * Filled by refreshSummary with edit-checked items and by submitOrder with selected in-stock
     * items; submitOrder passes it to createOrder.
     */
    public List<Integer> selectedCartIds = new ArrayList<>();
    /**
     * Data indexes of edit-checked items in ascending order, collected by refreshSummary;
     * onDeleteSuccess removes the rows at these indexes.
     */
    public List<Integer> selectedPositions = new ArrayList<>();
    /**
     * Set by the buy-success event; onResume then reloads the cart once and clears it.
     */
    public boolean buySuccess = false;

    /**
     * Item whose child view was last clicked, with its data index below; showProductDialog,
     * onProductLoaded, onSkuListLoaded and onDialogHandle all act on it, so it must be set before
     * that chain starts.
     */
    public ShopCarBean currentBean;
    public int currentPosition;

    @Override
    public void initData() {
        // Loads the cart list and point balance; results come back through onHttpDataGet or
        // onHttpEmptySuccess and through onIntegralLoaded. Also called again from onResume after a
        // purchase.
        presenter.onLoadData();
        presenter.loadIntegral();
        editMode = false;
    }

    @Override
    public void initListener() {
        super.initListener();
        // The box's new checked state drives selectAll, whose refreshSummary has already
        // recomputed totalScore before the text is set here.
        selectAllBox.setOnClickListener(v -> {
            this.selectAll(((CheckBox) v).isChecked());
            priceUnitView.setText(String.valueOf(this.totalScore));
        });

        buyNowView.setOnClickListener(v -> submitOrder());

        // Deletion asks for confirmation first; on success the presenter answers through
        // onDeleteSuccess.
        deleteSelectedView.setOnClickListener(v ->
                DialogUtils.showConfirmDialog(this,R.string.if_deletd_products,R.string.mall_order_yes,
                        R.string.mall_order_cancel,((dialog, which) -> presenter.deleteGoods())));
        ((ShopCarListPresenter)presenter).toObservable(String.class, tag -> {
            // A purchase only marks the flag here; the reload is done in onResume.
            if (tag.equals("EVENT_PRODUCT_BUY_SUCCESS")) {
                ((ShopCarListPresenter)presenter).post("EVENT_PRODUCT_CAR_COUNT_CHANGE");//通知其他界面刷新。
                buySuccess = true;
            }else if(tag.equals("BUY_SUCCESS")){
                // This event closes the cart screen itself.
                finish();
            }
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_shop_car_list;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Row taps do nothing in edit mode; otherwise they open the product detail for that item's
        // product id.
        if (!editMode) {
            ProductDetailActivity.start(this, String.valueOf(((ShopCarAdapter) adapter).getItem(position).getProductId()));
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Stores the clicked item and its index for the dialog flow, which may finish later in
        // asynchronous callbacks.
        currentBean = (ShopCarBean) adapter.getData().get(position);
        this.currentPosition = position;
        switch (view.getId()) {
            case R.id.radio_select:
                boolean checked = ((CheckBox) view).isChecked();
                // Edit mode only flips the local edit flag; normal mode sets the selection and
                // also sends it to the presenter for this single cart id and position.
                if (editMode) {
                    currentBean.setEditCheck(checked);
                } else {
                    currentBean.setSelectStatus(checked);
                    List<Integer> ids = new ArrayList<>();
                    List<Integer> positions = new ArrayList<>();
                    ids.add(currentBean.getCartId());
                    positions.add(position);
                    ((ShopCarListPresenter)presenter).updateSelectStatus(ids, positions, checked);
                }
                // Totals and the bottom bar are recomputed after either kind of check change.
                refreshSummary();
                break;

            case R.id.tv_edit_choose:
                // Without cached product data, the chain loadProduct, onProductLoaded,
                // loadSkuList, onSkuListLoaded fetches it and then opens the dialog; later clicks
                // on the same item reuse the cached product.
                if (currentBean.getProductBean() == null) {
                    presenter.loadProduct(currentBean.getProductId());
                } else {
                    showProductDialog();
                }
                break;

            default:
                break;
        }
        // Every child click is reported as handled, including ids the switch ignores.
        return true;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ShopCarAdapter();
    }

    public final ShopCarAdapter getShopCarAdapter() {
        // The cast holds because createAdapter always creates a ShopCarAdapter.
        return (ShopCarAdapter) listAdapter;
    }

    @Override
    public void initView() {
        // The flag is set before calling super.initView, so it is already in place while the base
        // setup runs; the views below are looked up after it.
        initFlag = true;
        super.initView();
        statusView = findViewById(R.id.multipleStatusView);
        topBar = findViewById(R.id.titlebar);
        priceUnitView = findViewById(R.id.tvPriceUnit);
        deleteSelectedView = findViewById(R.id.tv_delete_select);
        buyNowView = findViewById(R.id.tv_buy_now);
        selectAllBox = findViewById(R.id.checkbox_select);
        bottomLayout = findViewById(R.id.bottom_layout);
        statusView.setStatusListener(this, R.id.tvToEnrollment);
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        // An empty cart clears the list and hides the bottom bar, but invalid goods are still
        // requested; showInvalidGoods then decides between the footer and the empty state.
        statusView.showContent();
        listAdapter.getData().clear();
        bottomLayout.setVisibility(View.GONE);
        listAdapter.notifyDataSetChanged();
        presenter.loadInvalidGoods();
    }

    @Override
    public void onHttpDataGet(Object obj) {
        statusView.showContent();
        // Invalid goods are requested on every successful load, independently of the list content.
        presenter.loadInvalidGoods();
        if (obj != null) {
            // The whole cart arrives in one response, so load-more is switched off and ended right
            // after filling the list.
            List<ShopCarBean> data = (List<ShopCarBean>) obj;
            setListData(data);
            // This shows the previous total; refreshSummary below recomputes it from the new data
            // and sets the text again.
            priceUnitView.setText(String.valueOf(totalScore));
            presenter.setHasMore(false);
            listAdapter.loadMoreEnd();
            bottomLayout.setVisibility(View.VISIBLE);
            refreshSummary();
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onHttpCompleted() {
        super.onHttpCompleted();
        DialogUtils.dismissLoading(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this existing instance refreshes the list.
        presenter.onListRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        //购买成功后重新加载购物车
        if (buySuccess) {
            // The flag is cleared after the reload so later resumes do not reload again.
            initData();
            buySuccess = false;
        }
    }

    @Override
    public void onClearInvalidSuccess() {
        showToast(R.string.deleted_product_success);
        // After invalid goods are cleared the footer is removed; if no valid items remain either,
        // showInvalidGoods(null) switches to the empty state.
        listAdapter.removeAllFooterView();
        if (listAdapter.getData().size() == 0) {
            showInvalidGoods(null);
        }
    }

    @Override
    public void onDeleteSuccess() {
        showToast(R.string.if_deletd_products_success);
        presenter.post("EVENT_PRODUCT_CAR_COUNT_CHANGE");//购物车商品变化，通知其他界面刷新。
        // Runs from the last index down: selectedPositions is ascending, so removing later rows
        // first keeps earlier indexes pointing at the right items. Example: positions [1, 3]
        // remove data index 3 first, then index 1.
        for (int i = selectedPositions.size() - 1; i >= 0; i--) {
            Object temp = listAdapter.getData().get(selectedPositions.get(i));
            listAdapter.getData().remove(temp);
        }
        listAdapter.notifyDataSetChanged();

        //如果购物车没有商品，隐藏底部布局
        if (listAdapter.getData().size() == 0) {
            bottomLayout.setVisibility(View.GONE);
            // The empty state appears only when no invalid-goods footer is showing either.
            if (listAdapter.getFooterLayoutCount() == 0) {
                showInvalidGoods(null);
            }
        }
        // Recomputes totals, the selection lists and the bottom bar for the shortened list.
        refreshSummary();
    }

    @Override
    public void onCreateOrderResult(Object result) {
        // showType picks the outcome: 0 opens the pre-order screen with the name, order info, SKU
        // list and product id that submitOrder stored on the presenter; 1 shows the message and
        // reloads the cart; 2 only shows the message. A response lacking showType or msg, or with
        // another value, does nothing.
        JsonObject node = JsonUtils.convert(result, JsonObject.class);
        if (node.has("showType") && node.has("msg")) {
            if (node.get("showType").getAsInt() == 0) {
                PreOrderActivity.start(this, presenter.getProductName(), 101, presenter.getOrderInfo(), -1, ((ShopCarListPresenter)presenter).getSkuList(), presenter.getProductId());
            } else if (node.get("showType").getAsInt() == 1) {
                showToast(node.get("msg").getAsString());
                presenter.onListRefresh();
            } else if (node.get("showType").getAsInt() == 2) {
                showToast(node.get("msg").getAsString());
            }
        }
    }

    @Override
    public void onStatusLoading() {
        statusView.showLoading();
    }

    @Override
    public void onTopBarRightClick(View view) {
        // The mode is read from the button's current text rather than from editMode; entering edit
        // mode hides the buy button and total and shows the delete button.
        TextView editView = (TextView) view;
        if (editView.getText().toString().equals(getString(R.string.edit_product))) {
            editView.setText(R.string.edit_product_end);
            editMode = true;
            buyNowView.setVisibility(View.GONE);
            priceUnitView.setVisibility(View.GONE);
            deleteSelectedView.setVisibility(View.VISIBLE);
        } else {
            // Leaving edit mode restores the checkout views, turns editMode off and then sends any
            // locally stored quantity or spec edits.
            editView.setText(R.string.edit_product);
            buyNowView.setVisibility(View.VISIBLE);
            deleteSelectedView.setVisibility(View.GONE);
            priceUnitView.setVisibility(View.VISIBLE);
            editMode = false;
            //提交编辑的信息到服务器。
            submitLocalChanges();
        }
        // The adapter receives the new mode before all rows are redrawn, and refreshSummary then
        // recounts using edit checks or selections according to that mode.
        getShopCarAdapter().setEditMode(editMode);
        listAdapter.notifyDataSetChanged();
        refreshSummary();
    }

    @Override
    public void onSkuListLoaded(List<SKUBean> list) {
        //显示购买的dialog
        currentBean.setSkuList(list);
        // The SKU list is cached on the item before the dialog reads it from there.
        showProductDialog();
    }


    /**
     * 显示选择商品规格的对话框。
     */
    public final void showProductDialog() {
        // The dialog starts from the unsaved local count when one is set (greater than 0), else
        // from the server count. Example: server count 2, local count 5 gives 5.
        int productCount = this.currentBean.getShopCount();
        if (this.currentBean.getLocalShopCount() > 0) {
            productCount = this.currentBean.getLocalShopCount();
        }

        ProductDialogBean dialogBean = new ProductDialogBean();
        dialogBean.setData(this.currentBean.getProductBean());
        dialogBean.setMallType(-1);
        dialogBean.setCurrentSpecs(this.currentBean.getSpecs());
        dialogBean.setShopCount(productCount);
        dialogBean.setSkuList(this.currentBean.getSkuList());
        dialogBean.setIsClickFrom(0);

        // This activity is passed as listener, so the dialog's result comes back through
        // onDialogHandle.
        DialogUtils.showDialog(this,
                ProductDetailShoppingCartDialog.newInstance(dialogBean, null, this),
                ProductDetailShoppingCartDialog.dialogTag
        );
    }

    @Override
    public void onDialogHandle(Bundle params, int flag) {
        // Only flag 0 is handled; the chosen count and SKU go into the item's local fields,
        // leaving the server fields unchanged until they are submitted.
        if (flag == 0) {
            //保存到currentBean
            currentBean.setLocalShopCount(params.getInt(ProductDetailShoppingCartDialog.countKey));
            SKUBean skuBean = params.getParcelable(ProductDetailShoppingCartDialog.skuSelectKey);
            currentBean.setLocalProductSkuId(Integer.valueOf(skuBean.getId()));
            currentBean.setLocalSpecs(skuBean.getSpecsList());
            currentBean.setLocalScorePrice(skuBean.getScorePrice());
            currentBean.setLocalShopPrice(skuBean.getShopPrice());
            currentBean.setLocalImgUrl(skuBean.getShopImg());
            currentBean.setLocalProductCount(skuBean.getShopCount());

            // localChange is true when count, spec text or SKU id differ from the server values,
            // and submitLocalChanges sends only flagged items. Example: server count 1, dialog
            // count 3 gives true. The redraw below adds the header count because adapter positions
            // include header views, so with the points header shown, data index 0 is adapter
            // position 1.
            currentBean.setLocalChange(
                    (currentBean.getLocalShopCount() != currentBean.getShopCount())
                            || (!currentBean.getSpecsString().equals(currentBean.getLocalSpecsString()))
                            || (currentBean.getProductSkuId() != currentBean.getLocalProductSkuId())
            );
            //更新显示。
            listAdapter.notifyItemChanged(currentPosition + listAdapter.getHeaderLayoutCount());
            //如果修改了规格，直接提交到服务器。
            if (currentBean.getLocalProductSkuId() != currentBean.getProductSkuId()) {
                // A SKU change is sent at once; a change of quantity alone waits for the next
                // submitLocalChanges call.
                submitLocalChanges();
            }
        }
    }


    /**
     * 全选按钮。
     * 将商品选中
     *
     * @param checked 是否选中
     */
    public final void selectAll(boolean checked) {
        // In edit mode only local edit flags change and the id list stays empty; in normal mode
        // every item's selection changes and all cart ids go to the presenter. The positions list
        // is passed empty in both modes.
        List<ShopCarBean> data = listAdapter.getData();
        List<Integer> ids = new ArrayList<>();
        ArrayList<Integer> positions = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ShopCarBean bean = data.get(i);
            if (editMode) {
                bean.setEditCheck(checked);
            } else {
                bean.setSelectStatus(checked);
                ids.add(bean.getCartId());
            }
        }
        ((ShopCarListPresenter)presenter).updateSelectStatus(ids, positions, checked);
        listAdapter.notifyDataSetChanged();
        refreshSummary();
    }


    /**
     * 刷新结算显示。
     * 编辑和非编辑状态的区别。
     */
    public final void refreshSummary() {
        // Totals and both selection lists are cleared first so repeated calls never accumulate.
        totalScore = 0;
        selectedCartIds.clear();
        selectedPositions.clear();
        List<ShopCarBean> data = listAdapter.getData();
        int selectCount = 0;
        for (int i = 0; i < data.size(); i++) {
            ShopCarBean bean = data.get(i);
            // Edit mode counts edit-checked items and records their cart ids and data indexes for
            // deletion.
            if (editMode) {
                if (bean.isEditCheck()) {
                    selectCount++;
                    selectedCartIds.add(bean.getCartId());
                    selectedPositions.add(i);
                }
            } else {
                //刷线界面，累加下选中并且有库存的商品。
                if (bean.isSelected() && bean.getProductCount() > 0) {
                    selectCount++;

                    // A positive local count overrides the server count, matching the quantity
                    // shown in the dialog.
                    int count = bean.getShopCount();
                    if (bean.getLocalShopCount() > 0) {
                        count = bean.getLocalShopCount();
                    }

                    DiscountBean discountBean = bean.getDiscountData();
                    // Activity type 3 with discount data is charged at the discount score per
                    // unit, other items at the regular score price. Example: count 2 and discount
                    // score 30 add 60.
                    if (bean.getActivityType() == 3 && discountBean != null) {
                        totalScore += discountBean.getDiscountScore() * count;
                    } else {
                        totalScore += bean.getScorePrice() * count;
                    }
                }
            }
        }
        // With one or more items counted, the checkbox shows that count and is checked even when
        // not all items are; the total stays hidden in edit mode.
        if (selectCount > 0) {
            priceUnitView.setVisibility(editMode ? View.GONE : View.VISIBLE);
            deleteSelectedView.setEnabled(true);
            buyNowView.setEnabled(true);
            selectAllBox.setText(getString(R.string.has_select, selectCount));
            selectAllBox.setChecked(true);
        } else {
            deleteSelectedView.setEnabled(false);
            buyNowView.setEnabled(false);
            selectAllBox.setText(R.string.all_select);
            // INVISIBLE keeps the total's space in the bottom bar while hiding it.
            priceUnitView.setVisibility(View.INVISIBLE);
            selectAllBox.setChecked(false);
        }
        priceUnitView.setText(String.valueOf(totalScore));
    }


    @Override
    public void onHttpNetworkError(String msg) {
        statusView.showNoNetwork();
    }

    @Override
    public void onHttpError(int code, String msg) {
        statusView.showError();
    }

    /**
     * 给底部添加积分数量和清除坏的商品UI。
     *
     * @param badGoodsData 失效商品列表
     */
    @Override
    public void showInvalidGoods(List<ShopCarBean> badGoodsData) {
        //当清空所有的商品列表的时候，恢复TopBar
        if (listAdapter.getData().size() == 0) {
            // With no valid items left, the top bar's right button (the edit toggle) is hidden.
            TextView view = topBar.getRightTextView();
            view.setVisibility(View.INVISIBLE);
        }
        //商品数据为空，并且失效商品列表为空。
        if (listAdapter.getData().size() == 0 && (badGoodsData == null || badGoodsData.size() == 0)) {
            // The bottom bar is hidden and the empty state shown only when both valid and invalid
            // goods are absent.
            bottomLayout.setVisibility(View.GONE);
            statusView.showEmpty();
        } else {
            // With invalid goods, the footer is added once, tracked by the presenter's flag, and
            // later calls update it as the first child of the footer layout; without them any
            // footer is removed.
            if (badGoodsData != null && badGoodsData.size() > 0) {
                if (!presenter.isFooterAdded()) {
                    ShopCarFooterView footerView = new ShopCarFooterView(this, badGoodsData);
                    footerView.setClearListenner(this);
                    listAdapter.addFooterView(footerView);
                    presenter.setFooterAdded(true);
                } else {
                    ShopCarFooterView footerView = (ShopCarFooterView) listAdapter.getFooterLayout().getChildAt(0);
                    footerView.setData(badGoodsData);
                }
            } else {
                //清理掉所有失效商品。
                listAdapter.removeAllFooterView();
            }
        }
    }

    @Override
    public void onClearClick() {
        // Clearing invalid goods from the footer uses the same presenter deleteGoods call as the
        // delete button.
        presenter.deleteGoods();
    }

    @Override
    public void onStatusRetry() {
        // Retry from the status view repeats the initial cart load.
        presenter.onLoadData();
    }

    /**
     * Cart id changes reported by the presenter are ignored here.
     */
    @Override
    public void onCartIdsChanged(List<Integer> cartIds) {
    }

    /**
     * 提交订单。
     */
    public final void submitOrder() {
        // Builds one SKUBean per selected, in-stock item from its server values and collects their
        // cart ids; the first selected item with zero stock stops the loop and blocks the order.
        ArrayList<SKUBean> list = new ArrayList<>();
        List<ShopCarBean> data = listAdapter.getData();
        selectedCartIds.clear();
        boolean hasSoldOutProduct = false;
        for (int i = 0; i < data.size(); i++) {
            ShopCarBean bean = data.get(i);
            if (bean.isSelected() && bean.getProductCount() == 0) {
                hasSoldOutProduct = true;
                break;
            }
            if (bean.isSelected() && bean.getProductCount() > 0) {
                SKUBean skuBean = new SKUBean();
                skuBean.setId(String.valueOf(bean.getProductSkuId()));
                skuBean.setProductId(String.valueOf(bean.getProductId()));
                skuBean.setScorePrice(bean.getScorePrice());
                skuBean.setShopImg(bean.getImgUrl());
                skuBean.setShopCount(bean.getShopCount());
                skuBean.setSpecsList(bean.getSpecs());
                skuBean.setShopPrice(bean.getShopPrice());
                skuBean.setProductName(bean.getProductName());
                // Discount fields are copied only for activity type 3, the same case
                // refreshSummary prices at the discount score.
                if (bean.getActivityType() == 3) {
                    skuBean.setActivityType(bean.getActivityType());
                    skuBean.setDiscountData(bean.getDiscountData());
                }
                list.add(skuBean);

                selectedCartIds.add(bean.getCartId());
            }
        }

        if (hasSoldOutProduct) {
            showToast(R.string.create_order_failed_winth_soldout);
        } else {
            // The loading dialog stays until onHttpCompleted dismisses it.
            DialogUtils.showLoading(this);
            // Name and id are taken from the first row of the list and stored on the presenter,
            // where onCreateOrderResult reads them back.
            String productName = data.get(0).getProductName();
            String productId = String.valueOf(data.get(0).getProductId());
            presenter.setProductName(productName);
            presenter.setProductId(productId);
            ((ShopCarListPresenter)presenter).setSkuList(list);
            ((ShopCarListPresenter)presenter).createOrder(selectedCartIds);
        }
    }


    /**
     * 提交所有的本地更新到服务器。
     */
    public final void submitLocalChanges() {
        List<ShopCarBean> data = listAdapter.getData();
        // With no items there is nothing to submit.
        if (data == null || data.size() <= 0) {
            return;
        }
        List<UpdateShopCarBean> localChangeList = new ArrayList<>();

        for (ShopCarBean bean : data) {
            if (bean.isLocalChange()) {
                UpdateShopCarBean changeBean = new UpdateShopCarBean();
                changeBean.setCartId(bean.getCartId());
                // A local value replaces the server value only when positive, so each update
                // carries both a count and a SKU id. Example: local count 0 and server count 2
                // sends 2.
                if (bean.getLocalShopCount() > 0) {
                    changeBean.setShopCount(bean.getLocalShopCount());
                } else {
                    changeBean.setShopCount(bean.getShopCount());
                }

                if (bean.getLocalProductSkuId() > 0) {
                    changeBean.setProductSkuId(bean.getLocalProductSkuId());
                } else {
                    changeBean.setProductSkuId(bean.getProductSkuId());
                }

                localChangeList.add(changeBean);
            }
        }
        // The presenter is called only when at least one item has changed.
        if (localChangeList.size() > 0) {
            ((ShopCarListPresenter)presenter).updateShopCar(localChangeList);
        }
    }

    /**
     * 返回主页并关闭当前页面。
     */
    @Override
    public void backToMain(int productId) {
        Intent intent = new Intent(this, MainActivity.class);
        // Passes main_index 103 to MainActivity; with clear-top and single-top an existing
        // instance is reused and screens above it are dropped, then this screen finishes.
        intent.putExtra("main_index", 103);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 获取商品数据成功
     */
    @Override
    public void onProductLoaded(ProductBean bean) {
        // The product is cached on the current item; the dialog opens only after the SKU list
        // arrives in onSkuListLoaded.
        currentBean.setProductBean(bean);
        //调用此接口查询sku
        presenter.loadSkuList(currentBean.getProductId());
    }

    /**
     * 设置积分显示。头部布局未添加时先添加。
     */
    @Override
    public void onIntegralLoaded(IntegralDetailBean bean) {
        if (bean != null) {
            View headerView;
            // A null balance leaves the header as it is; the header is inflated once, tracked by
            // the presenter's flag, and later reused as the first child of the header layout.
            if (!presenter.isHeaderAdded()) {
                headerView = LayoutInflater.from(this).inflate(R.layout.item_shopcar_product_item_header, null);
                listAdapter.addHeaderView(headerView);
                presenter.setHeaderAdded(true);
            } else {
                headerView = listAdapter.getHeaderLayout().getChildAt(0);
            }
            TextView tvIntegral = headerView.findViewById(R.id.tv_my_integral);
            // The usable score is formatted into the string resource for the header text.
            String str = getString(R.string.my_integral, bean.getUsableScore());
            tvIntegral.setText(str);
        }

    }
}
