/*
 * Full-screen mirror layer that lists the permissions still to be handled and asks LayerManager to
 * remove it once they are settled. initData or resetDisplay fill checkingPermissions, and
 * updatePermissionLists sorts each entry by its checked state into a shown list and a to-request
 * list. On its first global layout the permission view is centered, capped in size for the current
 * orientation and only then made visible. Results arrive through the
 * PermissionCheck.RequestResultListener callbacks, which shrink the shown list or remove the
 * layer, and onDestroy reports the last requestOk value to PermissionRequestManager.
 */
package net.fennora.sytaren.permission;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.anim.Anim;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.PermissionRequestManager;
import net.fennora.sytaren.view.CheckPermissionView;

public class MirrorPermissionLayer extends BaseLayer implements PermissionCheck.RequestResultListener {
    private CheckPermissionView permissionView;
    private ViewGroup rootView;
    private ConstraintLayout containerLayout;
    /**
     * Source entries, replaced by initData or by a non-empty list in resetDisplay; each update
     * re-checks every one of them.
     */
    private final ArrayList<CheckingPermission> checkingPermissions = new ArrayList<>();
    /**
     * Entries whose state is STATE_DENY; this is the list handed to the view, and entries leave it
     * as their request results arrive.
     */
    private final ArrayList<CheckingPermission> displayPermissions = new ArrayList<>();
    /**
     * Entries in STATE_DENY or STATE_GRANT_AND_REQUEST; firstFont passes this list to
     * PermissionCheck.isAllPermissionOk.
     */
    private final ArrayList<CheckingPermission> requestPermissions = new ArrayList<>();
    /**
     * Last known request outcome, set by firstFont or onResult and reported from onDestroy.
     */
    private boolean requestOk = false;

    /**
     * Lets the sizing code in the layout listener run once for this layer instance.
     */
    private boolean firstCreate = true;

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        permissionView = view.findViewById(R.id.view_dpv);
        rootView = view.findViewById(R.id.checking_permission_root);
        containerLayout = view.findViewById(R.id.csl_container);

        // Uses whatever checkingPermissions holds at creation; if initData has not run yet the
        // list is empty and nothing is shown until resetDisplay.
        updatePermissionLists();
        // Kept invisible so the view is not seen at its layout size before the listener below
        // applies the final size.
        permissionView.setVisibility(View.INVISIBLE);


        permissionView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                L.d(TAG(), "width = " + getView().getWidth() + ", height = " + getView().getHeight() + ", 600dp = " + DimenUtil.dp2Pixel(getContext(), 600f) + ", isFistCreate = " + firstCreate);

                if (!firstCreate) {
                    L.d(TAG(), "skip when not first create layer = " + MirrorPermissionLayer.this);
                    return;
                }

                permissionView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Copies the current params and constrains all four sides to the parent, which
                // centers the view in the ConstraintLayout.
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) permissionView.getLayoutParams());
                lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                if (OrientationManager.get().isLand(getContext())) {
                    // Landscape width is capped at 600dp only when 85% of the view width minus
                    // 60dp exceeds 600dp; a 900dp wide view gives (900-60)*0.85 = 714, so the
                    // width becomes 600dp, while 700dp gives 544 and the layout width stays.
                    if ((getView().getWidth() - DimenUtil.dp2Pixel(getContext(), 60f)) * 0.85f > DimenUtil.dp2Pixel(getContext(), 600f)) {
                        L.d(TAG(), "change width layout");
                        lp.width = (int) DimenUtil.dp2Pixel(getContext(), 600f);
                    }

                    // Height is capped at 360dp once 85% of the view height exceeds it, that is
                    // for views taller than about 424dp; 480dp gives 408, so 360dp is used.
                    if (getView().getHeight() * 0.85f > DimenUtil.dp2Pixel(getContext(), 360f)) {
                        L.d(TAG(), "change height layout");
                        lp.height = (int) DimenUtil.dp2Pixel(getContext(), 360f);
                    }
                } else {
                    // Portrait width is capped at 520dp only when the view is wider than 520dp
                    // plus 80dp, that is 600dp.
                    if (getView().getWidth() > DimenUtil.dp2Pixel(getContext(), 520f) + DimenUtil.dp2Pixel(getContext(), 80f)) {
                        L.d(TAG(), "change width layout");
                        lp.width = (int) DimenUtil.dp2Pixel(getContext(), 520f);
                    }

                    // Height is capped at 400dp for views taller than about 471dp, since 400 /
                    // 0.85 ≈ 470.6.
                    if (getView().getHeight() * 0.85f > DimenUtil.dp2Pixel(getContext(), 400f)) {
                        L.d(TAG(), "change height layout");
                        lp.height = (int) DimenUtil.dp2Pixel(getContext(), 400f);
                    }
                }

                permissionView.setLayoutParams(lp);
                // On DA products, or when the side bar is not shown, the container's left margin
                // is set to 0.
                if (PXCService.getInstance(getContext()).getPXCForCar().isDAProduct() ||
                        !CustomMadeManager.config().showSideBar(getContext())) {
                    ConstraintLayout.LayoutParams rootLp = (ConstraintLayout.LayoutParams) containerLayout.getLayoutParams();
                    rootLp.leftMargin = 0;
                    containerLayout.setLayoutParams(rootLp);
                }
                permissionView.setCurrentDisplayImg(0);
                // Visibility is posted rather than set directly, so it changes in a later
                // main-thread message after the new params were set.
                getView().post(() -> permissionView.setVisibility(View.VISIBLE));
                firstCreate = false;
            }
        });
    }

    /**
     * Rebuilds displayPermissions by re-checking each source entry: STATE_DENY goes to both lists,
     * STATE_GRANT_AND_REQUEST only to requestPermissions, and any other state to neither. For
     * example, states [DENY, GRANT_AND_REQUEST, other] yield one shown and two requested entries.
     */
    private void updatePermissionLists() {
        displayPermissions.clear();

        for (CheckingPermission checkingPermission : checkingPermissions) {
            CheckingPermission.PermissionState state = checkingPermission.checkPermission();
            if (state == CheckingPermission.PermissionState.STATE_DENY) {
                requestPermissions.add(checkingPermission);
                displayPermissions.add(checkingPermission);
            } else if (state == CheckingPermission.PermissionState.STATE_GRANT_AND_REQUEST) {
                requestPermissions.add(checkingPermission);
            }
        }

        // Also reached from onCreate, so permissionView must be bound before this runs.
        permissionView.setResources(displayPermissions);
        L.d(TAG(), "displayPermissions = " + displayPermissions + ", requestPermissions = " + requestPermissions);
    }

    /**
     * Reloads entries from PermissionRequestManager; an empty list keeps the previous entries, but
     * the lists are still rebuilt from them and the view returns to its first image.
     */
    public void resetDisplay() {
        ArrayList<CheckingPermission> list = PermissionRequestManager.getManager().getCheckingPermissionList();
        if (!list.isEmpty()) {
            checkingPermissions.clear();
            checkingPermissions.addAll(list);

            L.d(TAG(), "resetDisplay checkingPermissions = " + checkingPermissions);
        }
        updatePermissionLists();
        permissionView.setCurrentDisplayImg(0);
    }

    /**
     * When PermissionCheck.isAllPermissionOk accepts requestPermissions, records success and asks
     * LayerManager to remove the layer registered under this TAG; otherwise nothing changes.
     */
    public void firstFont() {
        L.d(TAG(), "showPermissionWhenFront: isAllPermissionOk");
        if (PermissionCheck.isAllPermissionOk(requestPermissions)) {
            requestOk = true;
            // Looked up by TAG rather than using this, so the instance LayerManager holds is
            // removed; the instanceof check skips a missing or differently typed layer.
            Layer layer = LayerManager.get().findLayerByTag(TAG());
            if (layer instanceof MirrorPermissionLayer) {
                LayerManager.get().removeBackground(layer);
            }
        }
    }

    @Override
    public String TAG() {
        return "MirrorPermissionLayer";
    }

    @Override
    public int containerId() {
        return R.id.mirror_full_container;
    }

    @Nullable
    @Override
    public Anim getEnterAnim() {
        return null;
    }

    @Nullable
    @Override
    public Anim getExitAnim() {
        return null;
    }

    @Override
    public int getLayoutId() {
        // The layout is chosen by orientation at inflation time; both layouts must contain the
        // three ids bound in onCreate.
        return OrientationManager.get().isLand(getContext()) ? R.layout.layer_mirror_permission_land : R.layout.layer_mirror_permission_port;
    }

    @Override
    public boolean goneTop() {
        return false;
    }

    /**
     * Replaces the source entries with a non-null list; null is only logged and keeps the old
     * entries. The shown lists are rebuilt later, in onCreate or resetDisplay, not here.
     */
    public void initData(List<CheckingPermission> list) {
        if (list != null) {
            checkingPermissions.clear();
            checkingPermissions.addAll(list);

            L.d(TAG(), "initDataAndListener1 checkingPermissions = " + list);
        } else {
            L.e(TAG(), "setResultListener  checkingPermissions = null");
        }
    }

    @Override
    public boolean onBackPressed() {
        L.d(TAG(), "onBackPressed");
        return false;
    }

    /**
     * Kept in a field so onDestroy can remove a pending run of this same instance before posting
     * it again.
     */
    private final Runnable dismissRunnable = ()->{
        L.d(TAG(), "mRunnable run:");
        PermissionCheck.onlySupportMirrorShowDialog("MirrorPermissionLayer onDestroy");
    };

    /**
     * Reports requestOk and drops the request only when the top layer is not another
     * MirrorPermissionLayer; otherwise nothing is reported here. The dismiss runnable is then
     * removed and posted again with a 100ms delay, so destroys in quick succession leave one
     * pending run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!(LayerManager.get().getTop() instanceof MirrorPermissionLayer)) {
            PermissionRequestManager.getManager().onPermissionResult(requestOk);
            PermissionRequestManager.getManager().removeRequest(this);
        }
        CBThreadPoolExecutor.removeOnMainDelayRunnable(dismissRunnable);
        CBThreadPoolExecutor.runOnMainThread(dismissRunnable, 100L);
    }

    @Override
    public void onReadyRequest(@NonNull String[] permissions) {

        permissionView.updateFrontDisplayTips();
    }


    @Override
    public void onResult(boolean isRequestOk) {
        requestOk = isRequestOk;
        L.d(TAG(), "initPermission isRequestOk = " + isRequestOk);
        Layer layer = LayerManager.get().findLayerByTag(TAG());
        if (layer instanceof MirrorPermissionLayer) {
            LayerManager.get().removeBackground(layer);
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        permissionView.onThemeChanged(theme);
        rootView.setBackgroundColor(theme.color(R.color.c_s));
    }

    @Override
    public void requestedPermissionResult(CheckingPermission checkingPermission, boolean result) {
        displayPermissions.remove(checkingPermission);
        if (displayPermissions.size() > 0) {
            permissionView.setCurrentDisplayImg(0);
        }
        L.d(TAG(), "requestedPermissionResult result = " + result + ", permission = " + checkingPermission);
    }
}
