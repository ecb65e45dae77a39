/*
 * Hosts a car picker as a fragment: a brand list with a letter side bar, and a sliding panel that
 * lists the cars of one brand. Tapping a brand stores its id in mainId, widens the panel to three
 * quarters of the screen, hides the side bar and fills the CarCollectionView. Picking a car there
 * calls back onCarSelected, which closes the screen and saves the choice through
 * EditUserInfoModel. The saved value joins the brand list id, the panel adapter's brand id and the
 * car id with '#'. Scrolling the brand list or pressing back slides the panel out, and a delayed
 * handler message shows the side bar again once the slide ends.
 */
package net.fennora.sytaren.system.carcollection;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.trinea.android.common.util.ViewUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.entity.CarEntity;
import net.fennora.sytaren.common.httpapi.response.EditUserInfoResponse;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.CarUtil;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.utils.PersonalInfoChangeManager;
import net.fennora.sytaren.common.view.CommonTitleView;
import net.fennora.sytaren.common.view.OnItemSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.fragment.BaseSystemFragment;
import net.fennora.sytaren.system.model.imodel.impl.EditUserInfoModel;
import net.fennora.sytaren.system.view.custom.SideBar;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.WeakReferenceHandler;

/**
 * 选择车辆对话框
 */
public final class SelectCarDialog extends BaseSystemFragment implements CarCollectionView.CarSelectListener {
    public final static String TAG = SelectCarDialog.class.getSimpleName();

    /**
     * Created once when the class loads; getInstance always returns this same fragment object.
     */
    @NonNull
    private static SelectCarDialog INSTANCE = new SelectCarDialog();
    public ListView sortListView;
    private CarBrandAdapter adapter;

    private List<CarEntity> mCarbrandList;
    public CarCollectionView mSubCollectionView;
    public LinearLayout mSubCarLayout;
    private CommonTitleView vTitleView;

    /**
     * Slide duration in milliseconds, also used as the delay before the side bar is shown again,
     * so it reappears as the slide finishes.
     */
    private final static int sDuration = 120;

    public TextView dialog;
    public SideBar sideBar;
    private int lastFirstVisibleItem = -1;

    /**
     * Id of the last tapped brand row; onCarSelected puts it first in the saved value, so a brand
     * tap must come before a car is picked.
     */
    private int mainId = 0;

    /**
     * Reads the fragment through mWeakReferenceInstance and skips the message once it is gone;
     * message what 0 makes the side bar visible again.
     */
    public static class SelectCarHandler extends WeakReferenceHandler<SelectCarDialog> {

        public SelectCarHandler(SelectCarDialog reference) {
            super(reference);
        }

        @Override
        public void handleMessage(@Nullable Message msg) {
            SelectCarDialog dialog = mWeakReferenceInstance.get();
            if (dialog != null && msg != null) {
                switch (msg.what) {
                    case 0:
                        dialog.sideBar.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    @NonNull
    private Handler mHandler = new SelectCarHandler(this);

    @NonNull
    public static SelectCarDialog getInstance() {
        return INSTANCE;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending side bar message so it cannot arrive after the views are destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.system_car_collection;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        vTitleView.onThemeChanged(theme);
    }

    @Override
    public void assignViews(@NonNull View viewRoot) {
        sortListView = (ListView) viewRoot.findViewById(R.id.car_company_listview);
        dialog = (TextView) viewRoot.findViewById(R.id.letter_dialog);
        sideBar = (SideBar) viewRoot.findViewById(R.id.sidebar);
        mSubCollectionView = (CarCollectionView) viewRoot.findViewById(R.id.sub_car_collection_view);
        mSubCarLayout = viewRoot.findViewById(R.id.sub_car_collection_layout);
        vTitleView = (CommonTitleView) viewRoot.findViewById(R.id.ctv_title);
        vTitleView.setTitleText(R.string.select_car);
        vTitleView.setOnTitleClickListener(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onClickTitleDone(boolean isDone) {

            }

            @Override
            public void onClickTitleCancel() {

            }

            @Override
            public void onClickTitleBack() {
                // getActivity returns null once the fragment is detached, so back is only
                // forwarded while an activity is attached.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void registListener() {
        sideBar.setTextView(dialog);

        // 设置右触点击监听事件
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(@NonNull String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A position of -1 means no brand starts with that letter, so the list stays where
                // it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        // A brand tap sizes and opens the panel; for example, on a 1080 px wide screen the width
        // becomes 1080 * 3 / 4 = 810 px, with integer division dropping any fraction.
        sortListView.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemSingleClick(@NonNull AdapterView<?> adapterView, @NonNull View view, int position, long id) {
                //显示二级列表的container
                ViewUtils.setViewWidth(mSubCarLayout, getResources().getDisplayMetrics().widthPixels * 3 / 4);

                CarEntity carEntity = (CarEntity) adapter.getItem(position);
                L.d(TAG, "car id:" + carEntity.getId());
                // Kept for onCarSelected, which receives only the panel's brand id and car id.
                mainId = carEntity.getId();
                sideBar.setVisibility(View.GONE);
                mSubCarLayout.setVisibility(View.VISIBLE);
                mSubCollectionView.setVisibility(View.VISIBLE);
                mSubCollectionView.setCarSelectListener(SelectCarDialog.this);
                mSubCollectionView.setData(carEntity);
            }
        });

        sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                L.d(TAG, "list test: " + i);
                // State 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL, when a finger starts dragging
                // the list, so the panel slides away as soon as the user scrolls the brands.
                if (i == 1) {
                    dismissSubCarLayout(mSubCarLayout);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        // Brand data is loaded once, when listeners are registered; the same adapter also answers
        // getPositionForSection for the side bar.
        mCarbrandList = CarUtil.getCarBrand(MainApplication.getInstance());
        adapter = new CarBrandAdapter(MainApplication.getInstance(), mCarbrandList);
        sortListView.setAdapter(adapter);

    }

    private void dismissSubCarLayout(@NonNull View container) {
        // Does nothing when the panel is already hidden, so repeated scroll-state changes send no
        // extra side bar messages.
        if (container.getVisibility() == View.VISIBLE) {
            // Slides right by the panel's own width, 0 to 810 px on a 1080 px screen, which
            // matches the width set on a brand tap.
            Animation translateAnimation = new TranslateAnimation(0, getResources().getDisplayMetrics().widthPixels * 3 / 4, 0, 0);
            translateAnimation.setDuration(sDuration);
            mSubCarLayout.startAnimation(translateAnimation);
            container.setVisibility(View.GONE);
            // Message 0 reaches SelectCarHandler after the same 120 ms as the slide and shows the
            // side bar.
            mHandler.sendEmptyMessageDelayed(0, sDuration);
        }
    }

    @Override
    public void onCarSelected(@NonNull CarEntity carEntity, int carBrandId) {
        L.d(TAG, String.format("carName:%s, carId:%s", carEntity.getCname(), carEntity.getId()));
        // The panel is hidden at once without the slide, and the activity is asked to go back,
        // leaving the picker before the save runs.
        mSubCarLayout.setVisibility(View.GONE);
        if (mFragmentActivity != null) {
            mFragmentActivity.onBackPressed();
        }
        //发送网络请求
        if (NetUtils.isOpenNetWork(mContext)) {
            SytarenDialogUtil.show();
            // For example, mainId 12, brand id 3 and car id 45 give "12#3#45", sent under the key
            // my_car.
            new EditUserInfoModel(mFragmentActivity).getEditUserInfoResponse("my_car", mainId + "#" + carBrandId + "#" + carEntity.getId())
                    .subscribe(new Observer<EditUserInfoResponse>() {
                        // Only the end events do anything: the loading dialog shown above closes
                        // on both error and completion, and only completion sends the change
                        // notice.
                        @Override
                        public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(EditUserInfoResponse editUserInfoResponse) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            SytarenDialogUtil.dismiss();
                            CToast.show(R.string.system_personal_details_data_update_failure);
                        }

                        @Override
                        public void onComplete() {
                            SytarenDialogUtil.dismiss();
                            PersonalInfoChangeManager.get().notifyChange(5);
                        }
                    });
        } else {
            // Without a network nothing is sent, even though the picker has already been closed
            // above.
            CToast.show(R.string.im_network_error);
        }

    }

    @Override
    public boolean onBackPressed() {
        // Back first closes an open panel and reports it as handled by returning true. Only when
        // the panel is hidden does it send the same change notice as a completed save and return
        // false, so normal back handling goes on.
        if (mSubCarLayout.getVisibility() == View.VISIBLE) {
            dismissSubCarLayout(mSubCarLayout);
            return true;
        } else {
            PersonalInfoChangeManager.get().notifyChange(5);
            return false;
        }
    }

    @Override
    public void doAction() {

    }

    @Override
    public void getBundleExtras(Bundle bundle) {

    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "SelectCarDialog";
    }
}
