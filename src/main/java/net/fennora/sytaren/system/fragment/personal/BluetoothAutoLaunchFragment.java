/*
 * Lists the phone's bonded Bluetooth devices that are audio/video class or carry one of three
 * specific names. It lets the user pick one as the stored auto-launch device and keeps an on/off
 * auto-launch switch, saving both through Util. Every refresh runs checkBluetoothToggle, then
 * initData, then initListAdapter, which rebuilds the shared mData list that DeviceAdapter reads. A
 * refresh happens on resume and whenever the adapter-state broadcast reports on or off. When
 * Bluetooth is off, nothing is bonded or nothing passes the filter, the hint view becomes the
 * list's empty view with a matching message.
 */
package net.fennora.sytaren.system.fragment.personal;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bluetooth.utils.Util;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.view.CommonTitleView;
import net.fennora.sytaren.common.view.OnItemSingleClickListener;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.L;

public final class BluetoothAutoLaunchFragment extends BaseFragment implements CommonTitleView.OnTitleClickListener {

    private CheckBox mAutoLaunchToggle;
    private CommonTitleView mCtv_title;
    private TextView mTvSetting;
    @Nullable
    private ListView mListView;
    private TextView mTvHint;

    /**
     * Rows shown by DeviceAdapter; every refresh clears and refills this same list object, so the
     * adapter never needs a new reference.
     */
    @NonNull
    private List<Device> mData = new ArrayList<>();
    @Nullable
    private DeviceAdapter mAdapter;
    private BaseActivity mActivity;
    @Nullable
    private BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            // The default of -1 matches no case, so a broadcast without a state extra is ignored.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            switch (state){
                case BluetoothAdapter.STATE_OFF:
                    //蓝牙关闭
                    checkBluetoothToggle();
                    break;
                case BluetoothAdapter.STATE_ON:
                    //蓝牙打开
                    checkBluetoothToggle();
                    break;
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity; any other activity makes this cast throw.
        mActivity = (BaseActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity.registerReceiver(mBluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), Context.RECEIVER_EXPORTED);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bluetooth_auto_launch, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
    }

    private void initView(@NonNull View view) {
        mAutoLaunchToggle = view.findViewById(R.id.cb_auto_launch_toggle);
        mTvSetting = view.findViewById(R.id.tv_setting_bluetooth);
        mListView = view.findViewById(R.id.list_view);
        mTvHint = view.findViewById(R.id.tv_hint);
        // The saved state is applied before initListener attaches the change listener, so
        // restoring it records no analytics event and writes nothing back.
        mAutoLaunchToggle.setChecked(Util.getToggle(mActivity));
        mCtv_title = (CommonTitleView) view.findViewById(R.id.ctv_title);
        initPageTitle();
    }

    private void initPageTitle(){
        mCtv_title.setCancelVisible(false);
        mCtv_title.setTitleText(R.string.bt_auto_launch);
    }

    private void initListener() {
        mAutoLaunchToggle.setOnCheckedChangeListener(mAutoLaunchCheckListener);
        mTvSetting.setOnClickListener(mSettingListener);
        if (mListView != null) {
            mListView.setOnItemClickListener(mItemClickListener);
        }
        mCtv_title.setOnTitleClickListener(this);
    }

    @NonNull
    private CompoundButton.OnCheckedChangeListener mAutoLaunchCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, Motion.PERSON_SETTING_CLICK_BLUETOOTH_LAUNCH_OPEN.toString());
            } else {
                MobclickAgent.onAction(NewMotion.GLOBAL_STATUS, Motion.PERSON_SETTING_CLICK_BLUETOOTH_LAUNCH_CLOSE.toString());
            }
            Util.setToggle(mActivity, isChecked);
        }
    };

    @NonNull
    private OnSingleClickListener mSettingListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            try {
                // The flag is static, so the settings screen opens at most once per process from
                // any instance, and nothing in this class clears it. Any exception from starting
                // the activity is logged instead of propagating.
                if (!hasRequestBlueTooth) {
                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    mActivity.startActivityForResult(intent, 10008);
                    hasRequestBlueTooth = true;
                }
            } catch (Exception e) {
                L.e(getSelfTag(), e);
            }
        }
    };

    @NonNull
    private OnItemSingleClickListener mItemClickListener = new OnItemSingleClickListener() {
        @Override
        public void onItemSingleClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping the device that is already stored clears the selection by saving an empty
            // address, and tapping any other device replaces it, so at most one device is stored.
            // The adapter's notifyDataSetChanged re-reads the address so the bound label moves.
            String address = Util.getAddress(mActivity);
            Device device = mData.get(position);
            if (address != null && address.equals(device.address)) {
                Util.setAddress(mActivity, "");
            } else {
                Util.setAddress(mActivity, device.address);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Switches Bluetooth on if it is off; once it reaches the on state the broadcast receiver
        // refreshes the list. With no adapter nothing happens here and onResume shows the not-open
        // hint.
        BluetoothAdapter bluetoothAdapter = BluetoothUtil.getDefaultBluetoothAdapter();
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.enable();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkBluetoothToggle();
    }

    private void checkBluetoothToggle(){
        BluetoothAdapter bluetoothAdapter = BluetoothUtil.getDefaultBluetoothAdapter();
        // A missing adapter is handled the same way as a disabled one.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            mData.clear();
            mTvHint.setText(R.string.bluetooth_not_open);
            if (null != mListView) {
                mListView.setEmptyView(mTvHint);
            }
        } else {
            initData();
        }
    }

    private void initData() {
        BluetoothAdapter bluetoothAdapter = BluetoothUtil.getDefaultBluetoothAdapter();
        if (bluetoothAdapter == null) {
            return;
        }
        Set<BluetoothDevice> deviceSet = bluetoothAdapter.getBondedDevices();
        if (null == deviceSet || deviceSet.isEmpty()) {
            mData.clear();
            mTvHint.setText(R.string.no_has_bond_device);
            if (null != mListView) {
                mListView.setEmptyView(mTvHint);
            }
            return;
        }
        initListAdapter(deviceSet);
    }

    /**
     * 设置设备列表
     */
    private void initListAdapter(@NonNull Set<BluetoothDevice> deviceSet) {
        mData.clear();
        for (BluetoothDevice device : deviceSet) {
            // A device is kept only if it and its Bluetooth class are non-null, and then either
            // its major class is audio/video or its name equals one of the three literals; a
            // device with a matching name but a null class is still dropped.
            if (null != device && null != device.getBluetoothClass() && (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.AUDIO_VIDEO
                    || "HY82".equals(device.getName()) || "Ylfk".equals(device.getName()) || "YLFKmini".equals(device.getName()))) {
                Device bean = new Device(device.getName(), device.getAddress());
                mData.add(bean);
            }
        }
        if (mData.isEmpty()) {
            mTvHint.setText(R.string.no_has_bond_device);
            if (null != mListView) {
                mListView.setEmptyView(mTvHint);
            }
            return;
        }
        // The adapter is created once per view and attached to the list, and later refreshes only
        // notify it; onDestroyView nulls it, so a recreated view gets a fresh one.
        if (null == mAdapter) {
            mAdapter = new DeviceAdapter();
            if (null != mListView) {
                mListView.setAdapter(mAdapter);
            }
        } else{
            mAdapter.notifyDataSetChanged();
        }

    }

    public static boolean hasRequestBlueTooth = false;

    @Override
    public void onClickTitleBack() {
        mActivity.onBackPressed();
    }

    @Override
    public void onClickTitleCancel() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the state receiver and nulls the field, so a repeated call skips the
        // unregister step.
        if(mBluetoothReceiver != null ){
            mActivity.unregisterReceiver(mBluetoothReceiver);
        }
        mBluetoothReceiver = null;
        mAdapter = null;
        mListView = null;
    }

    @Override
    public void onClickTitleDone(boolean isVideo) {

    }

    public class DeviceAdapter extends BaseAdapter {

        /**
         * Cached stored address used to mark the bound row; it is refreshed on every
         * notifyDataSetChanged, so a new selection shows without rebuilding the adapter.
         */
        @Nullable
        private String mSpAddress = Util.getAddress(mActivity);

        private DeviceAdapter() {
        }

        @Override
        public void notifyDataSetChanged() {
            mSpAddress = Util.getAddress(mActivity);
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Nullable
        @Override
        public View getView(int position, @Nullable View convertView, ViewGroup parent) {
            View view;
            ViewHolder viewHolder;
            // A holder is inflated and tagged only for new rows; recycled rows reuse the holder
            // from their tag.
            if(convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mActivity).inflate(R.layout.bluetooth_auto_launch_list_view_item, parent, false);
                viewHolder.device = (TextView) view.findViewById(R.id.tv_device_info);
                viewHolder.bind_status = (TextView) view.findViewById(R.id.tv_bind_status);
                view.setTag(viewHolder);
            }
            else{
                view = convertView;
                viewHolder = (ViewHolder)view.getTag();
            }
            Device device = mData.get(position);
            // Bound status is set only when an address is stored; an empty stored address matches
            // no device, so every row shows unbound.
            if (null != mSpAddress) {
                viewHolder.setBindStatus(mActivity, mSpAddress.equals(device.address));
            }
            viewHolder.device.setText(device.getFormatName(mActivity));
            return view;
        }
    }

    public static class ViewHolder {
        public TextView device;
        public TextView bind_status;

        public void setBindStatus(@NonNull Activity activity, boolean isConnected) {
            if (isConnected) {
                // A bound row gets the theme colour and the bind label; any other row gets white
                // text and the empty-label string.
                device.setTextColor(activity.getResources().getColor(R.color.theme_color));
                bind_status.setText(R.string.bind);
            } else {
                device.setTextColor(activity.getResources().getColor(R.color.white));
                bind_status.setText(R.string.nullstring);
            }
        }
    }

    public static class Device {

        private String name;
        private String address;

        public Device(String name, String address) {
            this.name = name;
            this.address = address;
        }

        @NonNull
        public String getFormatName(@NonNull Context context) {
            // Shows the name with the address from index 6 onward; for AA:BB:CC:DD:EE:FF that is
            // CC:DD:EE:FF.
            return String.format(context.getString(R.string.scan_device),
                    name, address.substring(6, address.length()));
        }
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "BluetoothAutoLaunchFragment";
    }
}
