package com.bigkoo.katafoundation.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.manager.AppManager;
import com.bigkoo.kataframework.mvpview.IBaseView;

/**
 * Root of the app's screens: sets the content view from {@link #getLayoutResID}, then runs
 * {@link #initView}, {@link #initData} and {@link #initListener} (screens assign in initData what
 * their initListener uses, e.g. AtFriendUserListActivity); keeps itself on the
 * {@link AppManager} stack while alive and offers view lookup, toast and keyboard helpers.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, IBaseView {

    public final String TAG = getClass().getSimpleName();
    /** This activity, set in onCreate and cleared in onDestroy. */
    public BaseActivity currActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currActivity = this;
        AppManager.getAppManager().addActivity(this);
        if (!isVideoActivity()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Always called: the view-binding variants override setContentView(int) and ignore the id.
        setContentView(getLayoutResID());
        initView();
        // a screen that finished itself in initView (e.g. started without what it needs) goes no further
        if (isFinishing()) return;
        initData();
        initListener();
    }

    /** Layout of the screen. */
    public int getLayoutResID() {
        return 0;
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    /**
     * Screens that play video full screen return true to keep rotation free.
     */
    public boolean isVideoActivity() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    /** Back arrow of the top bar: closes the screen. */
    public void onTopBarBack(View view) {
        finish();
    }

    /** Right-hand action of the top bar. */
    public void onTopBarRightClick(View view) {
    }

    /**
     * Looks the view up without a nullability claim, so Kotlin screens treat the result as the
     * type they ask for.
     */
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T fv(int id) {
        return (T) findViewById(id);
    }

    public TextView fvT(int id) {
        return findViewById(id);
    }

    public EditText fvE(int id) {
        return findViewById(id);
    }

    public ImageView fvI(int id) {
        return findViewById(id);
    }

    public View fvV(int id) {
        return findViewById(id);
    }

    public RecyclerView fvRv(int id) {
        return findViewById(id);
    }

    /** Finds the view and makes this activity its click listener ({@link #onClick}). */
    @SuppressWarnings("unchecked")
    public <T extends View> T findClickView(int id) {
        View view = findViewById(id);
        if (view != null) view.setOnClickListener(this);
        return (T) view;
    }

    public void showToast(String msg) {
        if (msg == null || msg.isEmpty()) return;
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(String msg) {
        if (msg == null || msg.isEmpty()) return;
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    public void showToastLong(int resId) {
        Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_LONG).show();
    }

    /** True when both the coarse and the fine location permission are granted. */
    public boolean checkLocationPermissions() {
        return checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        currActivity = null;
        super.onDestroy();
    }
}
