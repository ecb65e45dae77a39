/*
 * Builds a title bar from an inflated layout with a back button, a title, and one action shown
 * either as text or as an icon. XML attributes supply the starting title, the action text, the
 * action icon, and which action form to show. The constructor reads these attributes, applies them
 * to the views, and then wires the clicks. The back button asks the hosting activity to go back,
 * and either action view reports the current action text to an optional listener.
 */
package net.fennora.sytaren.system.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;

public class BleDeviceTitleView extends FrameLayout {
    private Context mContext;
    private ImageView mBack;
    private TextView mTitle;
    private TextView mTvAction;
    private ImageView mIvAction;
    @Nullable
    private String mTitleText;
    @Nullable
    private String mActionText;
    /**
     * 0 shows the text action and hides the icon, and any other value hides the text and keeps the
     * icon.
     */
    private int mActionDisplay = 0;
    @Nullable
    private Drawable mActionDrawable;
    private OnActionListener mActionListener;

    public BleDeviceTitleView(@NonNull Context context) {
        this(context, null);
    }

    public BleDeviceTitleView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here with null attributes and a 0 style. The attributes
     * must be read before initView, which applies them to the views.
     */
    public BleDeviceTitleView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inflate(context, R.layout.fragment_ble_device_title, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BleDeviceTitleView, defStyleAttr, 0);
        mTitleText = typedArray.getString(R.styleable.BleDeviceTitleView_titleText);
        mActionText = typedArray.getString(R.styleable.BleDeviceTitleView_actionText);
        mActionDisplay = typedArray.getInt(R.styleable.BleDeviceTitleView_actionDisplay, 0);
        mActionDrawable = typedArray.getDrawable(R.styleable.BleDeviceTitleView_actionSrc);
        // The styled attributes are released right after they are read, and nothing reads the
        // array after this point.
        typedArray.recycle();
        initView();
        initListener();
    }

    private void initView() {
        mBack = findViewById(R.id.iv_back);
        mTitle = findViewById(R.id.tv_title);
        mTvAction = findViewById(R.id.tv_action);
        mIvAction = findViewById(R.id.iv_action);
        // A missing attribute leaves the string null, which shows as empty text.
        mTitle.setText(mTitleText);
        mTvAction.setText(mActionText);
        if (mActionDisplay == 0) {
            mIvAction.setVisibility(GONE);
        } else {
            mTvAction.setVisibility(GONE);
        }
        // Without an actionSrc drawable, the icon keeps whatever image the layout gives it.
        if (mActionDrawable != null) {
            mIvAction.setImageDrawable(mActionDrawable);
        }
    }

    private void initListener() {
        // The listener fields below are assigned by their initializers before the constructor body
        // runs, so they are already non-null here.
        mBack.setOnClickListener(mBackClickListener);
        mTvAction.setOnClickListener(mActionClickListener);
        mIvAction.setOnClickListener(mActionClickListener);
    }

    @NonNull
    private OnClickListener mBackClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Nothing happens when the hosting context is not a BaseActivity.
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).onBackPressed();
            }
        }
    };

    @NonNull
    private OnClickListener mActionClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (mActionListener != null) {
                // Both the text and the icon send the trimmed action text. An icon click therefore
                // reports the text too, even while the text view is hidden.
                mActionListener.onActionClick(mTvAction.getText().toString().trim());
            }
        }
    };


    public void setActionListener(final OnActionListener listener) {
        mActionListener = listener;
    }

    /**
     * Affects only the text action, and the icon keeps the visibility set in initView.
     */
    public void setActionTextVisibility(int visibility) {
        mTvAction.setVisibility(visibility);
    }

    /**
     * The int goes to TextView.setText(int), so it must be a string resource id.
     */
    public void setTitleText(int layoutId) {
        mTitle.setText(layoutId);
    }

    public void setTitleText(final String text) {
        mTitle.setText(text);
    }

    /**
     * As with setTitleText(int), the int is read as a string resource id.
     */
    public void setActionText(int layoutId) {
        mTvAction.setText(layoutId);
    }

    public void setActionText(final String text) {
        mTvAction.setText(text);
    }

    public interface OnActionListener {
        void onActionClick(final String text);
    }
}
