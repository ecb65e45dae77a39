package net.fennora.sytaren.permission;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.fragment.DangerShadeActionCallback;
import net.fennora.sytaren.utils.DangerPermissionCheckHelper;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.view.DangerousPermissionView;

/**
 * Phone page that walks the user through the permissions the car screen needs (floating window,
 * notification bar, notification access, screen capture). Only the permissions still missing are
 * listed; the first of them is highlighted and the confirm button requests it. The same list is
 * shown on the car screen by the DangerousPermissionView given with setMirrorDangerView. When
 * nothing is missing any more, the page closes and the shade action hears onBack(true).
 */
public class DangerousPermissionFragment extends BaseFragment {
    private static final String TAG = "DangerousPermissionFragment";

    /** Permission types of CheckingPermissionEntityUtils, in the order they are asked for. */
    private static final int TYPE_FLOAT_WINDOW = 17;
    private static final int TYPE_NOTIFICATION_BAR = 18;
    private static final int TYPE_NOTIFICATION = 19;
    private static final int TYPE_CAST_SCREEN = 20;

    public RecyclerView mRecyclerView;
    public DangerPermissionAdapter mAdapter;
    private final ArrayList<DangerPermission> mPermissions = new ArrayList<>();
    @Nullable
    private DangerousPermissionView mMirrorDangerView;
    @Nullable
    private DangerShadeActionCallback mShadeAction;
    private int mFrom = DangerPermissionCheckHelper.FROM_NONE;
    private boolean mFinished;

    /** The car-screen view that mirrors this page; its back button leaves the page too. */
    public void setMirrorDangerView(@Nullable DangerousPermissionView view) {
        mMirrorDangerView = view;
        if (view != null) {
            view.setCallback(() -> leave(false));
            if (!mPermissions.isEmpty()) {
                view.setResources(mPermissions);
            }
        }
    }

    /** Told when the page ends: onBack(true) when every permission was granted. */
    public void setShadeAction(@Nullable DangerShadeActionCallback shadeAction) {
        mShadeAction = shadeAction;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dangerous_permission, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mFrom = args.getInt(DangerPermissionCheckHelper.FROM_WHICH, DangerPermissionCheckHelper.FROM_NONE);
        }
        mRecyclerView = view.findViewById(R.id.rv_permission);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mAdapter = new DangerPermissionAdapter(view.getContext());
        mAdapter.setItemClickListener(new DangerPermissionAdapter.PermissionAdapterListener() {
            @Override
            public void itemClick(View v, DangerPermission permission) {
                L.d(TAG, "request permission " + permission.getOderId());
                permission.requestPermission();
            }

            @Override
            public void onHighLightChanged(int pos) {
                if (mMirrorDangerView != null) {
                    mMirrorDangerView.setCurrentDisplayImg(pos);
                }
            }
        });
        mAdapter.setDisplayPermission(mPermissions);
        mRecyclerView.setAdapter(mAdapter);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new DangerousPermissionConfirmClickListener(this));
        view.findViewById(R.id.iv_back).setOnClickListener(new DangerousPermissionBackClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Re-reads which permissions are still missing and redraws both lists. */
    void refresh() {
        if (mAdapter == null || mFinished) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        mPermissions.clear();
        for (DangerPermission permission : buildPermissions(context)) {
            if (permission.checkPermission() != DangerPermissionCheckHelper.STATU_SUCCESS) {
                mPermissions.add(permission);
            }
        }
        L.d(TAG, "refresh: missing " + mPermissions.size() + " from " + mFrom);
        if (mPermissions.isEmpty()) {
            mFinished = true;
            if (mMirrorDangerView != null) {
                mMirrorDangerView.setVisibilityAndFrom(View.GONE, mFrom);
            }
            if (mShadeAction != null) {
                mShadeAction.onBack(true);
            }
            ActivityBridge.getImpl().popTopFragment();
            return;
        }
        mAdapter.resetHighLightPos();
        mAdapter.setDisplayPermission(mPermissions);
        mAdapter.notifyDataSetChanged();
        if (mMirrorDangerView != null) {
            mMirrorDangerView.setResources(mPermissions);
            mMirrorDangerView.setVisibilityAndFrom(View.VISIBLE, mFrom);
        }
    }

    @Override
    public boolean onBackPressed() {
        leave(false);
        return false;
    }

    private void leave(boolean allGranted) {
        if (mShadeAction != null && !mFinished) {
            mShadeAction.onBack(allGranted);
        }
    }

    @NonNull
    private ArrayList<DangerPermission> buildPermissions(@NonNull Context context) {
        ArrayList<DangerPermission> list = new ArrayList<>();
        FloatWindowPermission floatWindow = new FloatWindowPermission(context);
        floatWindow.setTips(new PermissionTip[]{new PermissionTip(R.string.d_permission_content_floatview,
                R.string.d_permission_desc_floatview, R.drawable.selector_logo_floatview)});
        list.add(floatWindow);
        list.add(new CheckingDangerPermission(context, TYPE_NOTIFICATION_BAR,
                new PermissionTip(R.string.d_permission_content_notifybar, R.string.d_permission_desc_notifybar,
                        R.drawable.selector_logo_notifybar)));
        list.add(new CheckingDangerPermission(context, TYPE_NOTIFICATION,
                new PermissionTip(R.string.d_permission_content_notify, R.string.d_permission_desc_notify,
                        R.drawable.selector_logo_notify)));
        list.add(new CheckingDangerPermission(context, TYPE_CAST_SCREEN,
                new PermissionTip(R.string.d_permission_content_screen, R.string.d_permission_desc_screen,
                        R.drawable.selector_logo_screen)));
        for (DangerPermission permission : list) {
            permission.mFrom = mFrom;
        }
        return list;
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return TAG;
    }

    /**
     * A row backed by one of the project's checking permissions: its state comes from the checking
     * permission, and the request goes through PermissionCheck; the page is refreshed afterwards.
     */
    private final class CheckingDangerPermission extends DangerPermission {
        private final CheckingPermission checking;
        private final int type;

        CheckingDangerPermission(@NonNull Context context, int type, @NonNull PermissionTip tip) {
            this.mContext = context;
            this.type = type;
            this.checking = CheckingPermissionEntityUtils.getCheckingPermissionFromType(context, type);
            setTips(new PermissionTip[]{tip});
        }

        @Override
        public int checkPermission() {
            return checking.checkPermission() == CheckingPermission.PermissionState.STATE_GRANT
                    ? DangerPermissionCheckHelper.STATU_SUCCESS : DangerPermissionCheckHelper.STATU_MORE;
        }

        @Override
        public void requestPermission() {
            PermissionCheck.checkFennoRaPermissions(checking, grant -> {
                if (isAdded()) {
                    refresh();
                }
            });
        }

        @Override
        public int getOderId() {
            return type;
        }
    }
}
