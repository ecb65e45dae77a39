/*
 * Displays one car loan plan in one of two modes. The mode is chosen by the element type of the
 * list handed to the constructor: an estimate mode backed by FinanceBean entries, read at index
 * pos, and a solution mode backed by the first FinanceSolutionBean. initView binds every view and
 * renders the first of three plan tabs through initData and setInfo(0). initListener makes each
 * tab click store its index in temp and re-render through setInfo. In solution mode it also opens
 * a city chooser, and it wires a commit button that needs a city set by setCity and a confirmed
 * dialog before it asks the presenter to create a financial solution for the selected tab.
 */
package com.rentafen.car.carpurchase.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.fragment.BaseFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanrifen.common.bean.FinanceBean;
import com.lanrifen.common.bean.FinanceItemBean;
import com.lanrifen.common.bean.FinanceSolutionBean;
import com.lanrifen.common.router.AppNavigationManager;
import com.lanrifen.commonui.bgabanner.BGAOnNoDoubleClickListener;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.presenter.CarLoanPresenter;
import com.rentafen.toolkit.extension.ImageViewExtensionKt;
import com.rentafen.toolkit.router.ARouterManager;

import java.io.File;
import java.util.List;

/**
 * The type parameter only lets the constructor accept either bean list; the stored fields are
 * typed per mode, and T is not used after construction.
 */
public class LoanFragment<T> extends BaseFragment {

    /**
     * Most views are public and are assigned in initView, so they are null until the fragment's
     * view has been built and initView has run.
     */
    public TextView tvllLoanFinalPrice3Key, tvLoanPassMessage, tvLoanTipOK, tvLoanTipProcessing;
    public AppCompatActivity context;
    public TextView tvCarName, tvVersionName, tvDesc, tvFinalPrice, tvCity, tvCaseTitle, tvCommit;
    public TextView tvLevelNameOne, tvNameOne, tvLevelNameTwo, tvNameTwo, tvLevelNameThree, tvNameThree;
    public TextView tvLoanTerm, tvLoanIncreaseYearly, tvLoanTotalPrice, tvTotalInterest,
            tvLoanDownpaymentPrice, tvLoanMouthly, tvLoanIncreseyearlyTitle, tvSubsidyPrice;
    public ImageView carImage;
    public LinearLayout mFinanceItems, itemOne, itemTwo, itemThree, bookLayout,
            llLoanHead, llLoanFinalPrice, llChooseCity, llCommitButton, llMoreCaseTitle,llLoanIncreseyearly,llLoanFinalPrice2;
    public View llLoanIncreseyearlyDivider, llLoanFinalPrice2Divider;
    public ImageView angleOne, angleTwo, angleThree;
    public LinearLayout ivMoreCase;
    /**
     * Holds the same value, -1, as the platform's Activity.RESULT_OK.
     */
    public static final int RESULT_OK = -1;
    /**
     * Holds 2, the same request code that the city click handler passes as a literal when it
     * starts the chooser.
     */
    public int REQUESTCODE_CITYAREA = 2;
    /**
     * Filled only by setCity; the commit handler treats an empty city as "no loan city chosen" and
     * refuses to go on.
     */
    public String city, provinceName;
    public long cityId, provinceId;
    /**
     * Non-null only in estimate mode; setInfo reads the entry at index pos.
     */
    public List<FinanceBean> data;
    public TextView tvSupplementMsg;
    /**
     * Non-null only in solution mode; every read in this class uses only the first element.
     */
    public List<FinanceSolutionBean> dataDetail;
    /**
     * True selects the solution-mode branch of setInfo, and false selects the estimate branch.
     */
    public boolean withCarType;
    /**
     * Index into data for estimate mode; solution mode ignores it.
     */
    public int pos;
    /**
     * Index of the selected plan tab, from 0 to 2, written by the tab click listener. The commit
     * handler reads it to pick which car type's financial id to submit.
     */
    public int temp;
    public CarLoanPresenter presenter;

    public LinearLayout llLoanFinalPrice3,llLoanFinalPrice4,midBottomLayout;
    public View llLoanFinalPrice3Divider,llLoanFinalPriceDivider;
    public ImageView ivRecommend;

    /**
     * The list must hold at least one element, because its first element decides the mode. If that
     * element is of neither bean type, both lists stay null and withCarType stays false, so
     * setInfo finds data null and renders nothing. The casts are unchecked, so a list that mixes
     * types is not detected here.
     */
    public LoanFragment(List<T> data, int pos, AppCompatActivity context, CarLoanPresenter presenter) {
        if (data.get(0) instanceof FinanceBean) {
            this.data = (List<FinanceBean>) data;
            this.withCarType = false;
        } else if (data.get(0) instanceof FinanceSolutionBean) {
            this.dataDetail = (List<FinanceSolutionBean>) data;
            this.withCarType = true;
        }
        this.pos = pos;
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public void initView() {
        // The casts assume the views in fragment_loan_detail have these types; a mismatch fails
        // with ClassCastException here.
        tvllLoanFinalPrice3Key = (TextView) findViewById(R.id.tvllLoanFinalPrice3Key);
        tvLoanPassMessage = (TextView) findViewById(R.id.tvLoanPassMessage);
        tvLoanTipOK = (TextView) findViewById(R.id.tvLoanTipOK);
        tvLoanTipProcessing = (TextView) findViewById(R.id.tvLoanTipProcessing);
        tvCarName = (TextView) findViewById(R.id.tvCarName);
        tvVersionName = (TextView) findViewById(R.id.tvVersionName);
        carImage = (ImageView) findViewById(R.id.carImage);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvFinalPrice = (TextView) findViewById(R.id.tvFinalPrice);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvCaseTitle = (TextView) findViewById(R.id.tvCaseTitle);
        mFinanceItems = (LinearLayout) findViewById(R.id.line_finance_items);
        itemOne = (LinearLayout) findViewById(R.id.itemOne);
        tvLevelNameOne = (TextView) findViewById(R.id.tvLevelNameOne);
        tvNameOne = (TextView) findViewById(R.id.tvNameOne);
        itemTwo = (LinearLayout) findViewById(R.id.itemTwo);
        tvLevelNameTwo = (TextView) findViewById(R.id.tvLevelNameTwo);
        tvNameTwo = (TextView) findViewById(R.id.tvNameTwo);
        itemThree = (LinearLayout) findViewById(R.id.itemThree);
        tvLevelNameThree = (TextView) findViewById(R.id.tvLevelNameThree);
        tvNameThree = (TextView) findViewById(R.id.tvNameThree);
        bookLayout = (LinearLayout) findViewById(R.id.bookLayout);
        tvLoanTerm = (TextView) findViewById(R.id.tvLoanTerm);
        tvLoanIncreaseYearly = (TextView) findViewById(R.id.tvLoanIncreaseYearly);
        tvLoanTotalPrice = (TextView) findViewById(R.id.tvLoanTotalPrice);
        tvTotalInterest = (TextView) findViewById(R.id.tvTotalInterest);
        tvLoanDownpaymentPrice = (TextView) findViewById(R.id.tvLoanDownpaymentPrice);
        tvLoanMouthly = (TextView) findViewById(R.id.tvLoanMouthly);
        llLoanHead = (LinearLayout) findViewById(R.id.llLoanHead);
        llLoanFinalPrice = (LinearLayout) findViewById(R.id.llLoanFinalPrice);
        llChooseCity = (LinearLayout) findViewById(R.id.llChooseCity);
        llCommitButton = (LinearLayout) findViewById(R.id.llCommitButton);
        // tvCommit is looked up through findClickView rather than findViewById. initListener still
        // sets its own click listener on it afterwards.
        tvCommit = (TextView) findClickView(R.id.tvCommit);
        tvLoanIncreseyearlyTitle = (TextView) findViewById(R.id.tvLoanIncreseyearlyTitle);
        tvSubsidyPrice = (TextView) findViewById(R.id.tvSubsidyPrice);
        llMoreCaseTitle = (LinearLayout) findViewById(R.id.llMoreCaseTitle);
        ivMoreCase = (LinearLayout) findViewById(R.id.image_layout);
        angleOne = (ImageView) findViewById(R.id.angleOne);
        angleTwo = (ImageView) findViewById(R.id.angleTwo);
        angleThree = (ImageView) findViewById(R.id.angleThree);
        llLoanIncreseyearly = (LinearLayout) findViewById(R.id.llLoanIncreseyearly);
        llLoanFinalPrice2 = (LinearLayout) findViewById(R.id.llLoanFinalPrice2);
        llLoanIncreseyearlyDivider = findViewById(R.id.llLoanIncreseyearlyDivider);
        llLoanFinalPrice2Divider = findViewById(R.id.llLoanFinalPrice2Divider);
        llLoanFinalPrice3 = (LinearLayout) findViewById(R.id.llLoanFinalPrice3);
        llLoanFinalPrice3Divider = findViewById(R.id.llLoanFinalPrice3Divider);
        llLoanFinalPrice4 = (LinearLayout) findViewById(R.id.llLoanFinalPrice4);
        llLoanFinalPriceDivider = findViewById(R.id.llLoanFinalPriceDivider);
        midBottomLayout = (LinearLayout) findViewById(R.id.midBottomLayout);
        ivRecommend = (ImageView) findViewById(R.id.iv_recommend);
        tvSupplementMsg = (TextView) findViewById(R.id.tvSupplementMsg);
        // The first plan is rendered before the selection state is set. The angle markers are not
        // touched here, so their starting visibility comes from the layout.
        initData();
        itemOne.setSelected(true);
        itemTwo.setSelected(false);
        itemThree.setSelected(false);
    }

    @Override
    public void initListener() {
        // The base listener setup runs first, and this class then adds its own handlers on top of
        // it.
        super.initListener();
        // City editing is wired only in solution mode, and only while the status is neither 1 nor
        // 2. In the other cases tvCity gets no click listener here at all.
        if (dataDetail != null) {
            int financialStatus = dataDetail.get(0).getFinancialStatus();
            if (financialStatus != 1 && financialStatus != 2) { //不可编辑城市情况:1=银行审核中，2=银行审核结果
                tvCity.setOnClickListener(new BGAOnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Starts the city chooser route with actionType 6 and request code 2,
                        // using the hosting activity so that the result goes back to that
                        // activity.
                        ARouterManager.getInstance()
                                .startActivityForResult("/main/CityAreaChooseActivity", "actionType", 6, context, 2);
                    }
                });
            }
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Reset before the id checks, so a click from a view that matches none of the
                // three items renders plan 0.
                temp = 0;
                if (id == R.id.itemOne) {
                    temp = 0;
                    itemOne.setSelected(true);
                    itemTwo.setSelected(false);
                    itemThree.setSelected(false);
                    angleOne.setVisibility(View.VISIBLE);
                    angleTwo.setVisibility(View.INVISIBLE);
                    angleThree.setVisibility(View.INVISIBLE);
                }
                if (id == R.id.itemTwo) {
                    temp = 1;
                    itemOne.setSelected(false);
                    itemTwo.setSelected(true);
                    itemThree.setSelected(false);
                    angleOne.setVisibility(View.INVISIBLE);
                    angleTwo.setVisibility(View.VISIBLE);
                    angleThree.setVisibility(View.INVISIBLE);
                }
                if (id == R.id.itemThree) {
                    temp = 2;
                    itemOne.setSelected(false);
                    itemTwo.setSelected(false);
                    itemThree.setSelected(true);
                    angleOne.setVisibility(View.INVISIBLE);
                    angleTwo.setVisibility(View.INVISIBLE);
                    angleThree.setVisibility(View.VISIBLE);
                }
                // Re-renders every plan-specific field for the chosen tab. Because position is
                // nonzero for tabs two and three, setInfo skips the one-time header and tab-label
                // setup.
                setInfo(temp);
            }
        };
        itemOne.setOnClickListener(listener);
        itemTwo.setOnClickListener(listener);
        itemThree.setOnClickListener(listener);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null city blocks the dialog and shows a toast asking the user to
                // choose a loan city.
                if (TextUtils.isEmpty(city)) {
                    showToast("请选择贷款城市");
                } else {
                    DialogUtil.show2LineAlertDialog(context, "是否确认申请？", 0,
                            "此方案仅供参考，具体方案以审批结果为准", "取消", "确定", new BaseDialogFragment.OnDialogHandleListener() {
                                @Override
                                public void onDialogHandle(Bundle data, int dialogIndex) {
                                    // Index 0 is the cancel button, passed as "取消" above. Any
                                    // other index is treated as confirmation.
                                    if (dialogIndex == 0) {
                                        DialogUtil.dismissAlertDialog(context);
                                    } else {
                                        // The city is checked again at confirm time, using the
                                        // field's value when the button is pressed rather than
                                        // when the dialog was opened.
                                        if (TextUtils.isEmpty(city)) {
                                            showToast("请选择贷款城市");
                                        } else {
                                            // Reads dataDetail and its car type list without null
                                            // checks, so this path depends on solution mode and on
                                            // temp indexing an existing car type. The ids become
                                            // strings by concatenation; for example, cityId 310100
                                            // is sent as "310100".
                                            presenter.onCreateFinancialSolution(dataDetail.get(0).getId(), dataDetail.get(0).getCarTypeData().get(temp).getFinancialId(),
                                                    cityId + "", city, provinceId + "", provinceName);
                                        }
                                    }
                                }
                            });
                }
            }
        });
    }

    @Override
    public void initData() {
        // Always renders the first plan; the tab listeners later render the others.
        setInfo(0);
    }

    /**
     * Fills the plan views from the bean for the given tab, from 0 to 2. On a position of 0 it
     * also does one-time setup: tab labels, headers and, in solution mode, the car header and
     * status layout. Later calls only overwrite per-plan fields, and views it has hidden stay
     * hidden.
     */
    public final void setInfo(int position) {
        if (!withCarType) { //测算数据（FinanceBean）
            // Calling data.get(pos) requires pos to be less than data.size(); the size check only
            // rules out an empty list.
            if (data != null && data.size() > 0 && data.get(pos) != null) {
                FinanceBean financeBean = data.get(pos);
                if (financeBean.getCarTypeData() != null) {
                    List<FinanceItemBean> financeItemBeanList = financeBean.getCarTypeData();
                    if (position == 0) {
                        // Estimate mode has no car header, final price or city row. These rows are
                        // hidden on the first render and never shown again in this mode.
                        llLoanHead.setVisibility(View.GONE);
                        llLoanFinalPrice.setVisibility(View.GONE);
                        llChooseCity.setVisibility(View.GONE);
                        // Each tab label is guarded by a size check, so a list of two plans leaves
                        // the third tab's labels as the layout set them.
                        if (financeItemBeanList.size() > 0 && financeItemBeanList.get(0) != null) {
                            tvLevelNameOne.setText(financeItemBeanList.get(0).getLevelName() != null ? financeItemBeanList.get(0).getLevelName() : "");
                            tvNameOne.setText(financeItemBeanList.get(0).getName() != null ? financeItemBeanList.get(0).getName() : "");
                        }
                        if (financeItemBeanList.size() > 1 && financeItemBeanList.get(1) != null) {
                            tvLevelNameTwo.setText(financeItemBeanList.get(1).getLevelName() != null ? financeItemBeanList.get(1).getLevelName() : "");
                            tvNameTwo.setText(financeItemBeanList.get(1).getName() != null ? financeItemBeanList.get(1).getName() : "");
                        }
                        if (financeItemBeanList.size() > 2 && financeItemBeanList.get(2) != null) {
                            tvLevelNameThree.setText(financeItemBeanList.get(2).getLevelName() != null ? financeItemBeanList.get(2).getLevelName() : "");
                            tvNameThree.setText(financeItemBeanList.get(2).getName() != null ? financeItemBeanList.get(2).getName() : "");
                        }
                    }
                    // Unlike the labels above, this read has no bounds check. Tapping a tab whose
                    // index is not less than the list size throws IndexOutOfBoundsException.
                    FinanceItemBean financeItemBean = financeItemBeanList.get(position);
                    tvLoanTerm.setText(financeItemBean.getPeriod() != null ? financeItemBean.getPeriod() : "");
                    // This value can be overwritten a few lines below, depending on the down
                    // payment type.
                    tvLoanIncreaseYearly.setText(financeItemBean.getAnnualizedRate() != null ? financeItemBean.getAnnualizedRate() : "");
                    tvLoanTotalPrice.setText(financeItemBean.getApprovedLoan() != null ? financeItemBean.getApprovedLoan() : "");
                    tvTotalInterest.setText(financeItemBean.getTotalInterest() != null ? financeItemBean.getTotalInterest() : "");
                    tvLoanDownpaymentPrice.setText(financeItemBean.getDownPaymentMoney() != null ? financeItemBean.getDownPaymentMoney() : "");
                    tvLoanMouthly.setText(financeItemBean.getMonthlyOfferingMoney() != null ? financeItemBean.getMonthlyOfferingMoney() : "");
                    // Down payment type 0 turns the rate row into a final-payment row, titled
                    // "终期款" and showing finalApprovedLoan. Every other type keeps the annualized
                    // rate under "年费率". For example, type 0 with finalApprovedLoan "3000" shows
                    // 3000 in place of the rate.
                    if (financeItemBean.getDownPaymentType() == 0) {
                        tvLoanIncreseyearlyTitle.setText("终期款");
                        tvLoanIncreaseYearly.setText(financeItemBean.getFinalApprovedLoan() != null ? financeItemBean.getFinalApprovedLoan() : "");
                    } else {
                        tvLoanIncreseyearlyTitle.setText("年费率");
                        tvLoanIncreaseYearly.setText(financeItemBean.getAnnualizedRate() != null ? financeItemBean.getAnnualizedRate() : "");
                    }
                    tvSubsidyPrice.setText(financeItemBean.getSubsidyPrice() != null ? financeItemBean.getSubsidyPrice() : "");
                    if (financeItemBean.getMoreProgram() != null && financeItemBean.getMoreProgram().size() != 0) {
                        llMoreCaseTitle.setVisibility(View.VISIBLE);
                        ivMoreCase.setVisibility(View.VISIBLE);
                        // Cleared before adding, so that switching tabs replaces the previous
                        // plan's images instead of stacking them.
                        ivMoreCase.removeAllViews();
                        List<String> urls = financeItemBean.getMoreProgram();
                        if (urls != null && urls.size() > 0) {
                            for (int i = 0; i < urls.size(); i++) {
                                final String photoUrl = urls.get(i);
                                // Inflated without a parent, so layout params from the inflated
                                // root are not applied until addView attaches it to the container.
                                final SubsamplingScaleImageView ivPhoto = (SubsamplingScaleImageView) LayoutInflater.from(context)
                                        .inflate(R.layout.include_photo_original_nopadding, null);
                                // The download finishes asynchronously. The view is added right
                                // away and stays blank until onResourceReady gives it the local
                                // file path.
                                ImageLoaderDelegate.getInstance().getDownloadFile(context, photoUrl, new SimpleTarget<File>() {
                                    @Override
                                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                        ivPhoto.setImage(ImageSource.uri(resource.getAbsolutePath()));
                                        // Allows up to 10x scale once an image is loaded, but zoom
                                        // is switched off just below, so users cannot pinch to
                                        // reach it.
                                        ivPhoto.setMaxScale(10.0f);
                                    }
                                });
                                ivPhoto.setZoomEnabled(false);
                                ivMoreCase.addView(ivPhoto);
                            }
                        }
                    } else {
                        llMoreCaseTitle.setVisibility(View.GONE);
                        ivMoreCase.setVisibility(View.GONE);
                    }
                    // Shown only when the message is non-empty. This branch has no else, so when a
                    // plan has no message the view keeps whatever visibility it had before.
                    if ((null!=financeItemBean.getSupplementMsg()) &&!financeItemBean.getSupplementMsg().isEmpty()) {
                        tvSupplementMsg.setVisibility(View.VISIBLE);
                        tvSupplementMsg.setText(financeItemBean.getSupplementMsg());
                    }
                    if (financeBean.getMoreData()!=null){
                        ivRecommend.setVisibility(View.VISIBLE);
                        ImageViewExtensionKt.load(ivRecommend, financeBean.getMoreData().getImgUrl());
                        // The lambda calls getMoreData() again when clicked, not the instance
                        // checked above, so the launch uses whatever the bean holds at click time.
                        ivRecommend.setOnClickListener(v -> AppNavigationManager.launch(financeBean.getMoreData().getJumpUrlContentBean()));
                    }else{
                        ivRecommend.setVisibility(View.GONE);
                    }
                }
            }
        } else { //金融方案数据（FinanceSolutionBean）
            // Only the first solution bean is used, whatever its list size. Both car type data and
            // car data must be present, or nothing is rendered.
            if (dataDetail != null && dataDetail.get(0) != null) {
                FinanceSolutionBean financeSolutionBean = dataDetail.get(0);
                if (financeSolutionBean.getCarTypeData() != null && financeSolutionBean.getCarData() != null) {
                    List<FinanceSolutionBean.CarTypeDataBean> carTypeData = financeSolutionBean.getCarTypeData();
                    FinanceSolutionBean.CarDataBean carData = financeSolutionBean.getCarData();
                    int financialStatus = financeSolutionBean.getFinancialStatus();//0=金融服务，1=银行审核，2=银行结果，3=超过有效期(结束期)
                    // Solution mode shows the header, the final price row and the city row on
                    // every call. Status 3 hides the city row again further down.
                    llLoanHead.setVisibility(View.VISIBLE);
                    llLoanFinalPrice.setVisibility(View.VISIBLE);
                    llChooseCity.setVisibility(View.VISIBLE);
                    //账本底部推荐位
                    if (financeSolutionBean.getMoreData()!=null){
                        ivRecommend.setVisibility(View.VISIBLE);
                        ImageViewExtensionKt.load(ivRecommend, financeSolutionBean.getMoreData().getImgUrl());
                        ivRecommend.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppNavigationManager.launch(financeSolutionBean.getMoreData().getJumpUrlContentBean());
                            }
                        });
                    }else{
                        ivRecommend.setVisibility(View.GONE);
                    }
                    // Statuses 0 and 3 fill all three tab labels from carTypeData, so they need at
                    // least three entries. Statuses 1 and 2 switch to a single loan-detail view
                    // with no tabs.
                    if (position == 0) {
                        if (financialStatus == 3) { //过期
                            tvLevelNameOne.setText(carTypeData.get(0).getLevelName());
                            tvNameOne.setText(carTypeData.get(0).getName());
                            tvLevelNameTwo.setText(carTypeData.get(1).getLevelName());
                            tvNameTwo.setText(carTypeData.get(1).getName());
                            tvLevelNameThree.setText(carTypeData.get(2).getLevelName());
                            tvNameThree.setText(carTypeData.get(2).getName());
                            // The term and rate written in this branch are overwritten by the
                            // per-plan block below whenever that plan entry is non-null.
                            tvLoanTerm.setText(carTypeData.get(position).getPeriod());
                            tvLoanIncreaseYearly.setText(carTypeData.get(position).getAnnualizedRate());
                        } else if (financialStatus == 0) {
                            tvLevelNameOne.setText(carTypeData.get(0).getLevelName());
                            tvNameOne.setText(carTypeData.get(0).getName());
                            tvLevelNameTwo.setText(carTypeData.get(1).getLevelName());
                            tvNameTwo.setText(carTypeData.get(1).getName());
                            tvLevelNameThree.setText(carTypeData.get(2).getLevelName());
                            tvNameThree.setText(carTypeData.get(2).getName());
                            tvLoanTerm.setText(carTypeData.get(position).getPeriod());
                            tvLoanIncreaseYearly.setText(carTypeData.get(position).getAnnualizedRate());

                        }else{ //状态1,2为贷款明细状态
                            // The case title becomes "贷款明细". With the tab strip gone, no other
                            // plan can be selected, so temp stays at 0.
                            tvCaseTitle.setText("贷款明细");
                            mFinanceItems.setVisibility(View.GONE);
                            itemOne.setVisibility(View.GONE);
                            itemTwo.setVisibility(View.GONE);
                            itemThree.setVisibility(View.GONE);
                            angleOne.setVisibility(View.INVISIBLE);
                            angleTwo.setVisibility(View.INVISIBLE);
                            angleThree.setVisibility(View.INVISIBLE);
                        }
                    }

                    if (carTypeData.get(position) != null) {
                        FinanceSolutionBean.CarTypeDataBean carType = carTypeData.get(position);
                        tvLoanTerm.setText(carType.getPeriod() != null ? carType.getPeriod() : "");
                        tvLoanIncreaseYearly.setText(carType.getAnnualizedRate() != null ? carType.getAnnualizedRate() : "");
                        tvLoanTotalPrice.setText(carType.getApprovedLoan() != null ? carType.getApprovedLoan() : "");
                        tvTotalInterest.setText(carType.getTotalInterest() != null ? carType.getTotalInterest() : "");
                        tvLoanDownpaymentPrice.setText(carType.getDownPaymentMoney() != null ? carType.getDownPaymentMoney() : "");
                        tvLoanMouthly.setText(carType.getMonthlyOfferingMoney() != null ? carType.getMonthlyOfferingMoney() : "");
                        // The final price comes from the car data, not the plan, so it shows the
                        // same value on every tab.
                        tvFinalPrice.setText(carData.getDisplaySubsidyPrice());
                        // The car name, version, options and picture do not depend on the plan, so
                        // they are loaded only on the first render.
                        if (position == 0) {
                            tvCarName.setText(carData.getSeriesName());
                            tvVersionName.setText(carData.getName());
                            tvDesc.setText(carData.getOptionalNames());
                            ImageLoaderDelegate.getInstance().showImage(carData.getPic(), carImage, R.drawable.ic_default_photo);
                        }
                        // Follows the same down payment rule as estimate mode: type 0 shows
                        // finalApprovedLoan under "终期款", and other types show the annualized rate.
                        if (carType.getDownPaymentType() == 0) {
                            tvLoanIncreseyearlyTitle.setText("终期款");
                            tvLoanIncreaseYearly.setText(carType.getFinalApprovedLoan() != null ? carType.getFinalApprovedLoan() : "");
                        } else {
                            tvLoanIncreseyearlyTitle.setText("年费率");
                            tvLoanIncreaseYearly.setText(carType.getAnnualizedRate() != null ? carType.getAnnualizedRate() : "");
                        }
                        tvSubsidyPrice.setText(carType.getSubsidyPrice() != null ? carType.getSubsidyPrice() : "");
                        // Cleared before the visibility check, unlike in estimate mode, so a plan
                        // with no extra images also drops the previous plan's images.
                        ivMoreCase.removeAllViews();
                        if (carType.getMoreProgram() != null && carType.getMoreProgram().size() != 0) {
                            llMoreCaseTitle.setVisibility(View.VISIBLE);
                            ivMoreCase.setVisibility(View.VISIBLE);
                            List<String> urls = carType.getMoreProgram();
                            if (urls != null && urls.size() > 0) {
                                for (int i = 0; i < urls.size(); i++) {
                                    final String photoUrl = urls.get(i);
                                    final SubsamplingScaleImageView ivPhoto = (SubsamplingScaleImageView) LayoutInflater.from(context)
                                            .inflate(R.layout.include_photo_original_nopadding, null);
                                    ImageLoaderDelegate.getInstance().getDownloadFile(context, photoUrl, new SimpleTarget<File>() {
                                        @Override
                                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                            ivPhoto.setImage(ImageSource.uri(resource.getAbsolutePath()));
                                            ivPhoto.setMaxScale(10.0f);
                                        }
                                    });
                                    ivPhoto.setZoomEnabled(false);
                                    ivMoreCase.addView(ivPhoto);
                                }
                            }
                        } else {
                            llMoreCaseTitle.setVisibility(View.GONE);
                            ivMoreCase.setVisibility(View.GONE);
                        }

                        // Unlike estimate mode, this branch also hides the message when it is
                        // empty, so it never lingers from another tab.
                        if (carTypeData.get(position).getSupplementMsg() != null && !carTypeData.get(position).getSupplementMsg().isEmpty()) {
                            tvSupplementMsg.setVisibility(View.VISIBLE);
                            tvSupplementMsg.setText(carTypeData.get(position).getSupplementMsg());
                        } else {
                            tvSupplementMsg.setVisibility(View.GONE);
                        }

                        // The commit button is made visible only for status 0 and order type 1. In
                        // every other case this block leaves its visibility unchanged.
                        if (financialStatus == 0) { //金融服务，没提交申请单
                            if (dataDetail.get(0).getOrderType() == 1) {
                                llCommitButton.setVisibility(View.VISIBLE);
                            }
                        }

                        if (financialStatus == 1) { //银行审批中
                            tvLoanTipProcessing.setVisibility(View.VISIBLE);
                            // City editing is not wired for this status, so the city text comes
                            // from the stored loan city, and clearing the drawables removes the
                            // row's icon.
                            tvCity.setText(dataDetail.get(0).getLoanCityName());
                            tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            llCommitButton.setVisibility(View.GONE);
                            tvSupplementMsg.setVisibility(View.GONE);
                        }

                        // Bank result state: the view narrows to the approved loan figures. It
                        // hides the image list, the rate or final-payment row and the extra price
                        // blocks, and shows the pass message.
                        if (financialStatus == 2) { //银行审批结果
                            tvLoanTipOK.setVisibility(View.VISIBLE);
                            tvCity.setText(dataDetail.get(0).getLoanCityName());
                            tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            llCommitButton.setVisibility(View.GONE);
                            llMoreCaseTitle.setVisibility(View.GONE);
                            ivMoreCase.setVisibility(View.GONE);
                            if (carType.getDownPaymentType() == 0) {
                                llLoanIncreseyearly.setVisibility(View.GONE);
                                llLoanIncreseyearlyDivider.setVisibility(View.GONE);
                            }
                            llLoanFinalPrice2.setVisibility(View.GONE);
                            llLoanFinalPrice2Divider.setVisibility(View.GONE);
                            tvSupplementMsg.setVisibility(View.GONE);

                            //隐藏后两个block，显示贷款明细
                            tvLoanPassMessage.setVisibility(View.VISIBLE);
                            midBottomLayout.setVisibility(View.GONE);
                            llLoanIncreseyearly.setVisibility(View.GONE);
                            llLoanIncreseyearlyDivider.setVisibility(View.GONE);
                            llLoanFinalPrice4.setVisibility(View.GONE);
                            llLoanFinalPrice3Divider.setVisibility(View.GONE);

                            llLoanFinalPrice2.setVisibility(View.GONE);
                            llLoanFinalPrice2Divider.setVisibility(View.GONE);
                            // Relabels the third price row as "贷款金额", meaning loan amount.
                            tvllLoanFinalPrice3Key.setText("贷款金额");
                            // Copies the approved loan text into the term view. This has to come
                            // after the per-plan block has set tvLoanTotalPrice in this same call;
                            // moved earlier, it would copy stale or empty text.
                            tvLoanTerm.setText(tvLoanTotalPrice.getText());
                        }

                        // An expired plan can no longer be applied for, so both the commit button
                        // and the city row are hidden.
                        if (financialStatus == 3) { //超过有效期(结束期)
                            llCommitButton.setVisibility(View.GONE);
                            llChooseCity.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_loan_detail;
    }

    /**
     * Stores the chosen city and province for the commit handler and shows the city name. tvCommit
     * is enabled only for a non-empty city and is never disabled here. tvCity is used without a
     * null check, so this must not be called before initView.
     */
    public void setCity(long cityId, String city, long provinceId, String provinceName) {
        this.city = city;
        this.cityId = cityId;
        this.provinceId = provinceId;
        this.provinceName = provinceName;
        tvCity.setText(city);
        if (!TextUtils.isEmpty(city)) {
            tvCommit.setEnabled(true);
        }
        // Removes tvCity's compound drawables once a city is set, the same way statuses 1 and 2 do
        // in setInfo.
        tvCity.setCompoundDrawablesWithIntrinsicBounds(null,
                null, null, null);
    }

    public void setSuccess() {

    }
}
