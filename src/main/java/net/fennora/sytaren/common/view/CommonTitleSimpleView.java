/*
 * A title bar that inflates a fixed layout into itself and takes its title from the titleText XML
 * attribute. Callers can move any view into a start slot or an end slot; FillSlot detaches the
 * view from its current parent, adds it to the chosen container, and makes both the container and
 * the view visible. The back icon calls the OnTitleClickListener when one has been set. Otherwise
 * it asks the activity returned by CheckFrontAppUtils.getCurrentActivity to handle a back press.
 */
package net.fennora.sytaren.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.utils.Config;

public class CommonTitleSimpleView extends RelativeLayout {
    /**
     * These are slot codes for FillSlot. Any other value still detaches the view from its parent
     * and makes it visible, but adds it to neither container.
     */
    public static final int SLOT_START = 1;
    public static final int SLOT_END = 2;

    private ImageView backView;
    private TextView titleView;
    private LinearLayout slotEndLayout;     //用于填充end
    private LinearLayout slotStartLayout;   //用于填充start

    private OnTitleClickListener onTitleClickListener;

    public CommonTitleSimpleView(Context context) {
        this(context, null);
    }

    public CommonTitleSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = View.inflate(context, R.layout.view_common_title_simple, this);
        ConstraintLayout llTitle = (ConstraintLayout) view.findViewById(R.id.rl_title);
        LinearLayout llBar = view.findViewById(R.id.ll_bar);
        backView = view.findViewById(R.id.iv_back);
        titleView = view.findViewById(R.id.tv_title);
        slotStartLayout = view.findViewById(R.id.ll_slot_start);
        slotEndLayout = view.findViewById(R.id.ll_slot_end);
        // Only the titleText attribute is read from these styled attributes, and the result goes
        // straight into the title view.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleSimpleView);
        titleView.setText(ta.getString(R.styleable.CommonTitleSimpleView_titleText));

        // The back icon gets a dedicated inner listener, so the decision between the callback and
        // the current activity is made at click time, not at construction.
        backView.setOnClickListener(new BackClickListener());
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int titleRes) {
        setTitle(getContext().getString(titleRes));
    }

    public void FillSlotEnd(View view) {
        FillSlot(view, SLOT_END);
    }

    public void FillSlotStart(View view) {
        // On Moto or EasyRide configurations the start slot is left untouched. The view is not
        // detached from its parent and its visibility is not changed.
        if (Config.isMoto() || Config.isEasyRide()) {
        } else {
            FillSlot(view, SLOT_START);
        }
    }

    public void FillSlot(View view, int slot) {
        if (view == null) return;
        // A view can have only one parent, and addView throws IllegalStateException when the view
        // is still attached elsewhere. So the view is removed from its current parent first.
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }
        if (slot == SLOT_START) {
            slotStartLayout.addView(view);
            slotStartLayout.setVisibility(VISIBLE);
        } else if (slot == SLOT_END) {
            slotEndLayout.addView(view);
            slotEndLayout.setVisibility(VISIBLE);
        }
        // The view is forced visible even if the caller had hidden it before moving it.
        view.setVisibility(VISIBLE);
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }

    public void setBack(int visibility) {
        backView.setVisibility(visibility);
    }

    public interface OnTitleClickListener{
        void onClickBack();
    }

    /**
     * The private constructor means only this title view creates the back listener.
     */
    public class BackClickListener extends OnSingleClickListener{
        private BackClickListener() {
        }

        @Override
        public void onSingleClick(View view) {
            // A set listener fully replaces the default back behaviour. With no listener and no
            // current activity, the click does nothing.
            if (onTitleClickListener != null) {
                onTitleClickListener.onClickBack();
            } else {
                if (CheckFrontAppUtils.getCurrentActivity() != null) {
                    CheckFrontAppUtils.getCurrentActivity().onBackPressed();
                }
            }
        }
    }
}
