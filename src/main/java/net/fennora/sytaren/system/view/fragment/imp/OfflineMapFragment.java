/*
 * Shows the offline map screen: a two-page pager with a city list grouped by province and a
 * download manager list, plus a search box and a storage-path dialog. doAction wires everything up
 * in order: the offline map manager wrapper, the map manager obtained through the presenter, the
 * located city from preferences, and then the presenter's list and adapter setup. Most user
 * actions go through the presenter, which calls back into the IOfflineMapView methods here.
 * Download and remove callbacks refresh whichever list is showing. Moving maps between storage
 * paths copies the folder on a worker thread and then restarts the app.
 */
package net.fennora.sytaren.system.view.fragment.imp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.trinea.android.common.util.FileUtils;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

import java.io.File;
import java.util.ArrayList;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnItemSingleClickListener;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.MyOffLineMapManager;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.adapter.OfflineMapCityListFragmentAdapter;
import net.fennora.sytaren.system.adapter.OfflineMapDownManagerFragmentAdapter;
import net.fennora.sytaren.system.adapter.OfflineMapPagerAdapter;
import net.fennora.sytaren.system.adapter.OfflineMapSearchListViewAdapter;
import net.fennora.sytaren.system.dialogs.SetPathDialog;
import net.fennora.sytaren.system.present.impl.OfflineMapFragmentPresent;
import net.fennora.sytaren.system.view.fragment.SystemBaseFragment;
import net.fennora.sytaren.system.view.sub_inter.IOfflineMapView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.KeyboardStatus;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PendingIntentUtil;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public final class OfflineMapFragment extends SystemBaseFragment implements IOfflineMapView, MyOffLineMapManager.MyOfflineMapDownloadListener, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    public static final String TAG = OfflineMapFragment.class.getSimpleName();
    /**
     * Cached instance handed out by newInstance; onDestroyView clears it so the next newInstance
     * call builds a new fragment.
     */
    @Nullable
    public static OfflineMapFragment INSTANCE;
    @NonNull
    private ArrayList<OfflineMapProvince> provinceList = new ArrayList<>();

    //路径选择
    @NonNull
    public static String SP_EXT_PATH = "sp_ext_path";
    @NonNull
    public static String MAP_PATH = "map_path";
    @NonNull
    public String mExtPath = "";
    @NonNull
    public String mInterPath = "";
    /**
     * Set to true only by the dialog's external choice and reset to false on opening the dialog or
     * choosing internal; onEnterClick reads it to pick the copy direction.
     */
    private boolean mCopyToExt;
    /**
     * Message code that starts the folder copy; the handler also handles codes 1 (copy failed) and
     * 2 (source folder unreadable).
     */
    private static final int UPDATE_LIST = 0;
    private final boolean SHOW_SETPATH = false;//不显示设置路径
    @Nullable
    private SetPathDialog dialog;
    private Activity mActivity;
    @Nullable
    public OfflineMapFragmentPresent mPresent;
    private View cityListIndex;
    private View downloadMangerIndex;
    public OfflineMapDownManagerFragmentAdapter mDownloadedAdapter;

    public ExpandableListView mCityListExpandableListView;
    public ImageView mSetPath;
    public ImageView mIbBack;
    public EditText mEtSearch;
    public RadioGroup mRadioGroup;
    public RadioButton mRbCityList;
    public RadioButton mRbDownManager;
    public RelativeLayout mContainer;
    public ViewPager mContentViewpage;
    public RelativeLayout mRlSearch;
    public TextView mTvNoDownload;

    public View offlinemapDownmanageView;
    public ListView mLvSearch;
    public TextView mTvNoResult;
    public ListView mDownLoadManageListView;
    private RelativeLayout rlDownListBg;

    public OfflineMapPagerAdapter mPagerAdapter;
    public OfflineMapManager amapManager;
    @Nullable
    public OfflineMapCityListFragmentAdapter mCityListAdapter;
    public OfflineMapSearchListViewAdapter mOfflineMapSearchListViewAdapter;

    @Nullable
    private OfflineMapCity mCurrLocatedCity;

    @Nullable
    private MyOffLineMapManager myOffLineMapManager;

    @Nullable
    private InputMethodManager mInputMethodManager;

    @NonNull
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(@NonNull Editable s) {
            String data = s.toString();
            mPresent.initSearchListViewAdapter(data.toLowerCase());
        }
    };

    @NonNull
    private OnSingleClickListener mSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View view) {
            int id = view.getId();
            if (id == R.id.ib_back) {
                // A hidden city list means the search results or the no-result text is showing, so
                // back clears the query and returns to the city list instead of leaving the
                // screen.
                if (mCityListExpandableListView.getVisibility() != View.VISIBLE) {
                    mEtSearch.setText(R.string.nullstring);
                    mPresent.showCityListListView();
                } else if (mFragmentActivity != null) {
                    mFragmentActivity.onBackPressed();
                }
            } else if (id == R.id.et_search) {
                mPresent.showSearchListView();
            } else if (id == R.id.tv_set_path) {
                // The storage path cannot change while any city is still downloading; the dialog
                // only opens when the downloading list is null or empty.
                if (amapManager.getDownloadingCityList() != null && amapManager.getDownloadingCityList().size() > 0) {
                    CToast.show(R.string.downloading_forbidden_changepath);
                } else {
                    showSetPath();
                }
            }
        }
    };


    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (INSTANCE != null) {
            INSTANCE = null;
        }
        if (amapManager != null) {
            amapManager.stop();
        }
        if (null != myOffLineMapManager) {
            myOffLineMapManager.setMyOffLineListener(null);
            myOffLineMapManager = null;
        }
    }

    @NonNull
    public static OfflineMapFragment newInstance() {
        return newInstance(null);
    }

    @NonNull
    public static OfflineMapFragment newInstance(@Nullable Bundle bundle) {
        if (INSTANCE == null) {
            INSTANCE = new OfflineMapFragment();
        }
        if (bundle != null) {
            INSTANCE.setArguments(bundle);
        }
        return INSTANCE;
    }

    @Override
    @NonNull
    public ArrayList<OfflineMapProvince> getProvinceList() {
        return provinceList;
    }

    @Override
    public void registPresent() {
        if (mPresent == null) {
            synchronized (OfflineMapFragment.class) {
                if (mPresent == null) {
                    mPresent = new OfflineMapFragmentPresent(mFragmentActivity, this);
                }
            }
        }
    }

    @Nullable
    @Override
    public OfflineMapFragmentPresent getPresent() {
        if (mPresent == null) {
            registPresent();
        }
        return mPresent;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_system_offlinemap;
    }

    @Override
    public void initPresenter() {
        registPresent();
    }

    @Override
    public void assignViews(@NonNull View view) {
        mContainer = view.findViewById(R.id.container);
        mIbBack = view.findViewById(R.id.ib_back);
        mRadioGroup = view.findViewById(R.id.radioGroup);
        mRbCityList = view.findViewById(R.id.rb_city_list);
        mRbDownManager = view.findViewById(R.id.rb_down_manager);
        mContentViewpage = view.findViewById(R.id.content_viewpage);

        mRlSearch = view.findViewById(R.id.rl_search);
        mEtSearch = view.findViewById(R.id.et_search);
        mSetPath = view.findViewById(R.id.tv_set_path);
        mLvSearch = view.findViewById(R.id.lv_search);
        mTvNoResult = view.findViewById(R.id.tv_no_result);

        mCityListExpandableListView = (ExpandableListView) LayoutInflater.from(mFragmentActivity).inflate(R.layout.fragment_system_offlinemap_citylist, null);
        offlinemapDownmanageView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.fragment_system_offlinemap_downmanage, null);
        rlDownListBg = offlinemapDownmanageView.findViewById(R.id.rl_down_list_bg);
        mDownLoadManageListView = offlinemapDownmanageView.findViewById(R.id.elv_down_list);
        mTvNoDownload = offlinemapDownmanageView.findViewById(R.id.tv_no_download);


        cityListIndex = view.findViewById(R.id.view_city_list);
        downloadMangerIndex = view.findViewById(R.id.view_download_manager);
        // The underline indicators follow the radio button that starts out checked, so the
        // indicators and tabs agree before any listener is attached.
        if (mRbCityList.isChecked()) {
            cityListIndex.setVisibility(View.VISIBLE);
            downloadMangerIndex.setVisibility(View.INVISIBLE);
        } else {
            cityListIndex.setVisibility(View.INVISIBLE);
            downloadMangerIndex.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setRbCityListChecked() {
        mRbCityList.setChecked(true);
        cityListIndex.setVisibility(View.VISIBLE);
        downloadMangerIndex.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showRlSearch() {
        mRlSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRlSearch() {
        // Hides the keyboard first, so it does not stay open over the download page once the
        // search bar is gone.
        KeyboardStatus.hideKeyboard(mActivity);
        mRlSearch.setVisibility(View.GONE);
    }

    @Override
    public boolean isShowSearchView() {
        return mLvSearch.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isShowNoResultView() {
        return mTvNoResult.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showCityListListView() {
        mCityListExpandableListView.setVisibility(View.VISIBLE);
        mLvSearch.setVisibility(View.GONE);
        mTvNoResult.setVisibility(View.GONE);
    }

    @Override
    public void showSearchListView() {
        mLvSearch.setVisibility(View.VISIBLE);
        mCityListExpandableListView.setVisibility(View.GONE);
        mTvNoResult.setVisibility(View.GONE);
    }

    @Override
    public void showNoResult() {
        mTvNoResult.setVisibility(View.VISIBLE);
        mLvSearch.setVisibility(View.GONE);
        mCityListExpandableListView.setVisibility(View.GONE);
    }

    @Override
    public void setVPCurrentItemToCityList() {
        // Page 0 is the city list and page 1 the download manager, matching the view order passed
        // to OfflineMapPagerAdapter in setAdapter.
        mContentViewpage.setCurrentItem(0);
    }

    @Override
    public void setVPCurrentItemToDownManage() {
        mContentViewpage.setCurrentItem(1);
    }

    @Override
    public void setupListener() {
        mRadioGroup.setOnCheckedChangeListener(this);
        mIbBack.setOnClickListener(mSingleClickListener);
        mSetPath.setOnClickListener(mSingleClickListener);
        mEtSearch.addTextChangedListener(mTextWatcher);
    }


    @Override
    public void doAction() {
        if (!TextUtils.isEmpty(MyOffLineMapManager.getAvailableExtPath(mContext))) {
            mExtPath = MyOffLineMapManager.getAvailableExtPath(mContext) + File.separator + "sytaren" + File.separator + "map";
        }
        mInterPath = FileStorageManager.getAMapDownloadDir().getAbsolutePath();
        if (!mExtPath.equals(mInterPath)) {
            if (!TextUtils.isEmpty(mExtPath)) {
            }
        }
        // The set-path button is always hidden here, so showSetPath cannot be reached from this
        // screen.
        mSetPath.setVisibility(View.GONE);
        //initData
        myOffLineMapManager = MyOffLineMapManager.getMyOffLineMapManager(mContext);
        myOffLineMapManager.setMyOffLineListener(this);
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        long systemTime = System.currentTimeMillis();
        amapManager = mPresent.getOfflineMapManager();
        L.w(TAG, "init doAction getOfflineMapManager cost:" + (System.currentTimeMillis() - systemTime));

        systemTime = System.currentTimeMillis();
        mCurrLocatedCity = getCurrLocatedCity();
        mPresent.initCityListData();
        mPresent.initCityListListAdapter();
        mPresent.initDownloadedListAdapter();
        mPresent.setAdapter();

        L.w(TAG, "init doAction cost:" + (System.currentTimeMillis() - systemTime));
    }

    @Override
    public OfflineMapManager getOfflineMapManager() {
        amapManager = myOffLineMapManager.getOfflineMapManager();
        return amapManager;
    }

    /**
     * Returns true when any city in the list matches the located city by pinyin or, failing that,
     * by city name. Null entries are skipped, and a null located city always gives false.
     */
    public boolean provinceContainCity(@NonNull ArrayList<OfflineMapCity> cityList, @Nullable OfflineMapCity currLocatedCity) {
        for (OfflineMapCity city : cityList) {
            if (city != null && currLocatedCity != null) {
                if ((city.getPinyin() != null && city.getPinyin().equals(currLocatedCity.getPinyin()) ||
                        (city.getCity() != null && city.getCity().equals(currLocatedCity.getCity())))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 整理离线地图的省份分组列表
     */
    @Override
    @NonNull
    public ArrayList<OfflineMapProvince> initCityListListMap() {
        // Builds the group order before reading the manager's provinces. With a located city in an
        // ordinary province the list starts as located city, national overview, an empty
        // placeholder for the located province, municipalities, then Hong Kong/Macao, with
        // position at 5. A located municipality gives located, national, municipalities, Hong
        // Kong/Macao, with position at 4. With no located city it starts as national,
        // municipalities, Hong Kong/Macao, with position at 3.
        long start = System.currentTimeMillis();
        provinceList.clear();
        ArrayList<OfflineMapProvince> tempList = amapManager.getOfflineMapProvinceList();

        ArrayList<OfflineMapCity> affiliatedAreaCityList = new ArrayList<>();
        ArrayList<OfflineMapCity> municipalityCityList = new ArrayList<>();
        ArrayList<OfflineMapCity> nationalCityList = new ArrayList<>();

        // These group objects go into provinceList before they hold any cities. The loop below
        // fills them in place, and each gets its name only when a matching single-city entry
        // arrives.
        OfflineMapProvince affiliatedAreaProvince = new OfflineMapProvince();
        OfflineMapProvince municipalityProvince = new OfflineMapProvince();
        OfflineMapProvince nationalProvince = new OfflineMapProvince();

        OfflineMapProvince currLocatedProvince = getProvince(mCurrLocatedCity);
        OfflineMapProvince province = new OfflineMapProvince();

        int position = 0;
        // Records which group already sits right after the national overview: 0 for
        // municipalities, 1 for the special regions, 2 for the located province's placeholder. The
        // two checks below use it so that no group is added twice.
        int currTag = -1;

        if (currLocatedProvince != null) {
            ArrayList<OfflineMapCity> currCityList = new ArrayList<>();
            currCityList.add(mCurrLocatedCity);
            currLocatedProvince.setCityList(currCityList);
            // The located group reuses getProvince's one-city wrapper, but its name is replaced by
            // the located-city label.
            currLocatedProvince.setProvinceName(mStringBean.system_offline_curr_locatedCity);
            provinceList.add(position, currLocatedProvince);
            position++;

            //全国总览前
            provinceList.add(position, nationalProvince);
            position++;
            //直辖市，特别行政区前
            if ("820000".equals(mCurrLocatedCity.getAdcode()) || "810000".equals(mCurrLocatedCity.getAdcode())) {
                provinceList.add(position, affiliatedAreaProvince);
                position++;
                currTag = 1;//特别行政区已插入
            } else if ("110000".equals(mCurrLocatedCity.getAdcode()) || "310000".equals(mCurrLocatedCity.getAdcode())
                    || "120000".equals(mCurrLocatedCity.getAdcode()) || "500000".equals(mCurrLocatedCity.getAdcode())) {
                provinceList.add(position, municipalityProvince);
                position++;
                currTag = 0;//直辖市已插入
            } else {
                //当前定位城市所在省份
                provinceList.add(position, province);
                position++;
                currTag = 2;
            }
        } else {
            provinceList.add(position, nationalProvince);
            position++;
        }
        if (currTag != 0) {//插入直辖市
            provinceList.add(position, municipalityProvince);
            position++;
        }
        if (currTag != 1) {//插入特别行政区
            provinceList.add(position, affiliatedAreaProvince);
            position++;
        }
        for (int i = 0; i < tempList.size(); i++) {
            OfflineMapProvince offlineMapProvince = tempList.get(i);
            // With no located city no entry matches a located province, so multi-city entries are
            // all appended in order.
            if (offlineMapProvince.getCityList() == null) {
                continue;
            }
            //归类特别行政区和直辖市和当前定位城市所在省
            if (offlineMapProvince.getCityList().size() == 1) {
                String cityName = offlineMapProvince.getProvinceName();
                if (cityName.contains(mStringBean.system_offline_hongkang) || cityName.contains(mStringBean.system_offline_macao)) {
                    affiliatedAreaCityList.addAll(offlineMapProvince.getCityList());
                    affiliatedAreaProvince.setProvinceName(mStringBean.system_offline_hk_macao);
                    affiliatedAreaProvince.setCityList(affiliatedAreaCityList);
                } else if (cityName.contains(mStringBean.system_offline_national_overview)) {
                    nationalCityList.addAll(offlineMapProvince.getCityList());
                    nationalProvince.setProvinceName(mStringBean.system_offline_national_overview);
                    nationalProvince.setCityList(nationalCityList);
                } else {//直辖市
                    municipalityCityList.addAll(offlineMapProvince.getCityList());
                    municipalityProvince.setProvinceName(mStringBean.system_offline_municipality);
                    municipalityProvince.setCityList(municipalityCityList);
                }
            } else {
                // The multi-city province holding the located city replaces the placeholder at its
                // reserved slot. Every other province is inserted at position, so provinces keep
                // the manager's order after the fixed groups. If none matches, the placeholder
                // stays in the list with no name or cities set.
                boolean isSameProvince = provinceContainCity(offlineMapProvince.getCityList(), mCurrLocatedCity);
                if (isSameProvince) {//当前市所在省份
                    int oldIndex = provinceList.indexOf(province);
                    provinceList.set(oldIndex, offlineMapProvince);
                } else {
                    provinceList.add(position, offlineMapProvince);
                    position++;
                }
            }
        }
        L.v(TAG, "initCityListListMap cost:" + (System.currentTimeMillis() - start));
        return provinceList;
    }


    @Nullable
    private OfflineMapCity getCurrLocatedCity() {
        OfflineMapCity city = null;
        if (isAdded()) {
            String currCity = SpUtil.getString(getActivity(), "cityName", mActivity.getString(R.string.offlinemap_default_city));
            currCity = !currCity.endsWith(getString(R.string.offlinemap_split_tag)) ? currCity + getString(R.string.offlinemap_split_tag) : currCity;
            city = amapManager.getItemByCityName(currCity);
        }
        return city;
    }

    /**
     * Compares two coordinate pairs given as strings, index 0 first and then index 1. It returns
     * true when either differs by 0.1 or more. For example, "30.00" against "30.05" differs by
     * 0.05, so index 1 is checked next: "120.0" against "120.2" differs by 0.2, which gives true.
     * A non-numeric entry makes Double.parseDouble throw NumberFormatException.
     */
    private boolean getIsMoNiShuJu(@NonNull String[] sourceGPSs, @NonNull String[] targetGPSs) {
        boolean isMoNiShuJu = false;
        double latitudes = Math.abs(Double.parseDouble(sourceGPSs[0]) - Double.parseDouble(targetGPSs[0]));
        if (latitudes >= 0.1) {
            isMoNiShuJu = true;
        } else {
            double longitudes = Math.abs(Double.parseDouble(sourceGPSs[1]) - Double.parseDouble(targetGPSs[1]));
            if (longitudes >= 0.1) {
                isMoNiShuJu = true;
            }
        }
        return isMoNiShuJu;
    }

    @Nullable
    private OfflineMapProvince getProvince(@Nullable OfflineMapCity offlineMapCity) {
        if (offlineMapCity == null) return null;
        OfflineMapProvince offlineMapProvince = new OfflineMapProvince();
        offlineMapProvince.setProvinceName(offlineMapCity.getCity());
        offlineMapProvince.setSize(offlineMapCity.getSize());
        offlineMapProvince.setCompleteCode(offlineMapCity.getcompleteCode());
        offlineMapProvince.setState(offlineMapCity.getState());
        offlineMapProvince.setUrl(offlineMapCity.getUrl());

        ArrayList<OfflineMapCity> cityList = new ArrayList<>();
        cityList.add(offlineMapCity);
        offlineMapProvince.setCityList(cityList);
        return offlineMapProvince;
    }


    /**
     * 初始化所有城市列表ListViewAdapter
     */
    @Override
    public void initCityListListAdapter() {
        // The first call builds the adapter and attaches it as the group expand and collapse
        // listener. The group arrow is hidden and group 0 is opened. Later calls only reload the
        // adapter's city data, so the listeners and the open group are kept.
        if (mCityListAdapter == null) {
            mCityListAdapter = new OfflineMapCityListFragmentAdapter(amapManager, getPresent(), mActivity);
            mCityListAdapter.setLocatedCity(mCurrLocatedCity);
            mCityListExpandableListView.setAdapter(mCityListAdapter);
            mCityListExpandableListView.setOnGroupCollapseListener(mCityListAdapter);
            mCityListExpandableListView.setOnGroupExpandListener(mCityListAdapter);
            mCityListExpandableListView.setGroupIndicator(null);
            mCityListExpandableListView.expandGroup(0);
        } else {
            mCityListAdapter.initCityList();
        }
    }


    @Override
    public void initDownloadedListAdapter() {
        // Built once and attached to the download list; later calls reload its cities.
        if (mDownloadedAdapter == null) {
            mDownloadedAdapter = new OfflineMapDownManagerFragmentAdapter(amapManager, mActivity);
            mDownLoadManageListView.setAdapter(mDownloadedAdapter);
        } else {
            mDownloadedAdapter.initCityList();
        }
    }

    @Override
    public void setAdapter() {
        // Creates the pager over the two views inflated in assignViews and opens the city-list
        // page. The page listener is set last, so selecting page 0 here does not trigger
        // onPageSelected.
        mPagerAdapter = new OfflineMapPagerAdapter(mContentViewpage, mCityListExpandableListView, offlinemapDownmanageView);
        mContentViewpage.setAdapter(mPagerAdapter);
        mContentViewpage.setCurrentItem(0);
        mPresent.showCityListListView();
        mContentViewpage.setOnPageChangeListener(this);
    }

    @Override
    public void notifyListviewAdapter() {
        //根据当前页刷新对应列表
        if (mContentViewpage.getCurrentItem() == 0) {
            mPresent.showRlSearch();
            if (!mPresent.isShowSearchView()) {
                mCityListAdapter.initCityList();
            }
        } else if (mContentViewpage.getCurrentItem() == 1) {
            mDownloadedAdapter.initCityList();
            mPresent.hideRlSearch();
            mPresent.showCityListListView();
            if (mDownloadedAdapter.getCount() == 0) {
                mDownLoadManageListView.setVisibility(View.GONE);
                mTvNoDownload.setVisibility(View.VISIBLE);
            } else {
                mTvNoDownload.setVisibility(View.GONE);
                mDownLoadManageListView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void deleteAllOfflineMap() {
        // Asks the manager to remove each downloaded city by its city name; the list is fetched
        // once at the start of the loop.
        for (OfflineMapCity offlineMapCity :

                amapManager.getDownloadOfflineMapCityList()) {
            amapManager.remove(offlineMapCity.getCity());
        }
    }

    private void locateOnce() {
    }


    @Override
    public boolean onBackPressed() {
        KeyboardStatus.hideKeyboard(mActivity);
        return false;
    }

    @Override
    public void hideDelete() {

    }

    @Override
    public void showDelete() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            mPresent.setRbCityListChecked();
        } else {
            mPresent.setRbDownManagerChecked();
        }
        mPresent.notifyExpandableListviewAdapter();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_city_list) {
            mPresent.setVPCurrentItemToCityList();
        } else if (checkedId == R.id.rb_down_manager) {
            mPresent.setVPCurrentItemToDownManage();
        }
        mPresent.notifyExpandableListviewAdapter();
    }


    @Override
    public void onDownload(int status, int completeCode, String downName) {
        L.e(TAG, "onDownload downName: " + downName + ",status: " + status + ",completeCode:" + completeCode);
        //刷新所有城市控件
        mPresent.notifyExpandableListviewAdapter();
        if (mPresent.isShowSearchView()) {
            //刷新搜索列表
            mOfflineMapSearchListViewAdapter.notifySpecifiedItem(mLvSearch, downName);
        }
    }

    @Override
    public void onCheckUpdate(boolean hasNew, String name) {

    }

    @Override
    public void onRemove(boolean status, String completeCode, String downName) {
        // After a removal, the search results are rebuilt from the current search text so the
        // removed city's row changes state.
        mPresent.notifyExpandableListviewAdapter();
        if (mPresent.isShowSearchView()) {
            mPresent.initSearchListViewAdapter(mEtSearch.getText().toString());
        }
    }

    @Override
    public void setRbDownManageChecked() {
        KeyboardStatus.hideKeyboard(mActivity);
        if (mEtSearch != null)
            mEtSearch.setText(R.string.nullstring);
        mRbDownManager.setChecked(true);
        cityListIndex.setVisibility(View.INVISIBLE);
        downloadMangerIndex.setVisibility(View.VISIBLE);
    }

    /**
     * 设置路径
     */
    private void showSetPath() {
        // Only one path dialog at a time: a call while it is showing does nothing. The dialog
        // factory can return null, in which case nothing is shown.
        if (dialog != null && (dialog.isShowing())) {
            return;
        }
        mCopyToExt = false;
        dialog = VirtualDialogFactory.create(SetPathDialog.class);
        L.p(TAG, "path ext: " + mExtPath + " interpath: " + mInterPath);
        if (dialog != null) {
            dialog.setPath(mInterPath, mExtPath);
            dialog.setActionListener(new SetPathDialog.OnActionListener() {
                @Override
                public void onCancelClick() {
                    dialog.dismiss();
                    dialog = null;
                }

                @Override
                public void onEnterClick() {
                    // Saves the chosen location first and then asks the handler to copy from the
                    // old folder to the new one. The pair is (source, target): (internal,
                    // external) when moving to external, otherwise (external, internal). arg1
                    // records the direction as 1 or 0.
                    Pair<String, String> path;
                    if (mCopyToExt) {
                        SpUtil.put(mContext, SP_EXT_PATH, true);
                        SpUtil.put(mContext, MAP_PATH, mExtPath);
                        path = new Pair<>(mInterPath, mExtPath);
                    } else {
                        SpUtil.put(mContext, SP_EXT_PATH, false);
                        SpUtil.put(mContext, MAP_PATH, mInterPath);
                        path = new Pair<>(mExtPath, mInterPath);
                    }
                    Message msg = mHandler.obtainMessage();
                    msg.what = UPDATE_LIST;
                    msg.arg1 = mCopyToExt ? 1 : 0;
                    msg.obj = path;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onInnerClick() {
                    mCopyToExt = false;
                }

                @Override
                public boolean onExternalClick() {
                    File testFile = new File(MapsInitializer.sdcardDir);
                    try {
                        if (!testFile.canWrite()) {
                            boolean isSuccess = testFile.createNewFile();
                            if (isSuccess) {
                                CToast.show(R.string.copy_failed);
                                return true;
                            }
                        }
                    } catch (Exception e) {
                        CToast.show(R.string.copy_failed);
                        return true;
                    }
                    mCopyToExt = true;
                    return false;
                }
            });
            dialog.show();
        }
    }

    /**
     * Holds the fragment through a weak reference, so queued messages are dropped once the
     * fragment has been collected.
     */
    public static class OfflineMapFragmentHandler extends WeakReferenceHandler<OfflineMapFragment> {

        public OfflineMapFragmentHandler(OfflineMapFragment object) {
            super(object);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            OfflineMapFragment offlineMapFragment = mWeakReferenceInstance.get();
            if (offlineMapFragment == null) return;
            @SuppressWarnings("unchecked")
            final Pair<String, String> path = (Pair<String, String>) msg.obj;
            final int isExt = msg.arg1;
            switch (msg.what) {
                case UPDATE_LIST:
                    // The copy runs on the shared thread pool and only when the downloaded-city
                    // list is not null. An unreadable source folder posts code 2, and a failed
                    // copy posts code 1.
                    CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
                        if (offlineMapFragment.amapManager.getDownloadOfflineMapCityList() != null) {
                            File file = new File(path.first);
                            String[] names = file.list();
                            if (names == null) {//源文件夹无法读取 提示重新设置
                                Message message = Message.obtain();
                                message.what = 2;
                                message.arg1 = isExt;
                                message.obj = path;
                                offlineMapFragment.mHandler.sendMessage(message);
                                return;
                            }
                            if (MyOffLineMapManager.copyFolder(path.first, path.second)) {
                                // After a successful copy the source folder is deleted. A one-shot
                                // launch intent is scheduled 500 ms later on the elapsed-realtime
                                // clock, and the process exits so the app restarts with the new
                                // map path.
                                FileUtils.deleteFile(path.first);//删除源文件夹的文件
                                Intent intent = offlineMapFragment.mActivity.getBaseContext().getPackageManager().
                                        getLaunchIntentForPackage(offlineMapFragment.mActivity.getBaseContext().getPackageName());
                                PendingIntent restartIntent = PendingIntentUtil.getActivity(offlineMapFragment.mActivity.getApplicationContext(),
                                        0, intent,
                                        PendingIntent.FLAG_ONE_SHOT);
                                AlarmManager mgr = (AlarmManager) offlineMapFragment.mActivity.getSystemService(Context.ALARM_SERVICE);
                                if (mgr != null) {
                                    mgr.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 500, restartIntent); // 500毫秒后重启应用
                                }
                                System.exit(0);
                            } else {//拷贝失败
                                Message message = Message.obtain();
                                message.what = 1;
                                message.arg1 = isExt;
                                message.obj = path;
                                offlineMapFragment.mHandler.sendMessage(message);
                            }
                        }
                    });
                    break;
                case 1:
                    if (offlineMapFragment.dialog != null) {
                        offlineMapFragment.dialog.dismiss();
                    }
                    offlineMapFragment.dialog = null;
                    // Code 1 (copy failed) and code 2 (unreadable source) undo the preferences
                    // saved in onEnterClick. When moving to external, arg1 is 1 and the pair is
                    // (internal, external), so SP_EXT_PATH goes back to false and MAP_PATH back to
                    // the internal folder.
                    SpUtil.put(offlineMapFragment.mContext, SP_EXT_PATH, isExt != 1);
                    SpUtil.put(offlineMapFragment.mContext, MAP_PATH, path.first);
                    CToast.show(R.string.copy_failed);
                    break;
                case 2:
                    if (offlineMapFragment.dialog != null) {
                        offlineMapFragment.dialog.dismiss();
                    }
                    offlineMapFragment.dialog = null;
                    SpUtil.put(offlineMapFragment.mContext, SP_EXT_PATH, isExt != 1);
                    SpUtil.put(offlineMapFragment.mContext, MAP_PATH, path.first);
                    CToast.show(R.string.copy_null);
                    break;
            }
        }
    }

    @NonNull
    private Handler mHandler = new OfflineMapFragmentHandler(this);


    @Override
    public void initSearchListViewAdapter(ArrayList<OfflineMapCity> dataList) {
        // Builds the search adapter on first use. Later calls reuse it, replace its city list and
        // redraw, and both paths reset the located city and the removed flag first.
        if (mOfflineMapSearchListViewAdapter == null) {
            mOfflineMapSearchListViewAdapter = new OfflineMapSearchListViewAdapter(dataList, amapManager, mActivity);
            mOfflineMapSearchListViewAdapter.setLocatedCity(mCurrLocatedCity);
            mOfflineMapSearchListViewAdapter.setRemoved(false);
            mLvSearch.setAdapter(mOfflineMapSearchListViewAdapter);
            L.ps("OfflineMapSearchListViewAdapter", "init");
        } else {
            mOfflineMapSearchListViewAdapter.setLocatedCity(mCurrLocatedCity);
            mOfflineMapSearchListViewAdapter.setRemoved(false);
            mOfflineMapSearchListViewAdapter.setmCityList(dataList);
            mOfflineMapSearchListViewAdapter.notifyDataSetChanged();
            L.ps("OfflineMapSearchListViewAdapter", "notifyDataSetChanged");
        }
    }

    @NonNull
    private OnItemSingleClickListener itemSingleClickListener = new OnItemSingleClickListener() {
        @Override
        public void onItemSingleClick(@NonNull AdapterView<?> parent, View view, int position, long id) {
            String data = (String) parent.getItemAtPosition(position);
            mPresent.initSearchListViewAdapter(data);
        }
    };

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        mEtSearch.setTextColor(theme.color(R.color.C_InputBox_Txt));
        mEtSearch.setHintTextColor(theme.color(R.color.C_InputBox_Tips));
        mTvNoResult.setTextColor(theme.color(R.color.C_Text_Focus));
        rlDownListBg.setBackgroundColor(theme.color(R.color.C_Main_BG));
        if (mCityListAdapter != null) {
            mCityListAdapter.notifyDataSetChanged();
        }
        if (mDownloadedAdapter != null) {
            mDownloadedAdapter.notifyDataSetChanged();
        }
        if (mOfflineMapSearchListViewAdapter != null) {
            mOfflineMapSearchListViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getBundleExtras(Bundle data) {

    }

    @NonNull
    @Override
    public String getSelfTag() {
        // Same text as TAG, which is this class's simple name.
        return "OfflineMapFragment";
    }


}
