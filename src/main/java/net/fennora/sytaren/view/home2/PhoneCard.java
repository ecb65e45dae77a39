/*
 * Shows two favourite-contact slots on a home card, each holding either an add icon or the saved
 * contact's name. initViews reads slots 0 and 1 from CustomUtils, shows any stored names, and
 * registers the card as a PhoneVipListener. onVipChanged and onVipRemoved then keep the views and
 * the cached JSON contacts in step, and onDestroy must unregister the listener. Taps go to
 * MirrorPhoneCard with either a slot index or the cached contact. A long press on any slot control
 * opens CommonInformationSettingFragment, and a tap on the card background goes to
 * MirrorPhoneCard.topClick.
 */
package net.fennora.sytaren.view.home2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.mirror.MirrorPhoneCard;
import net.fennora.sytaren.phone.listener.PhoneVipListener;
import net.fennora.sytaren.phone.utils.CustomUtils;
import net.fennora.sytaren.system.fragment.CommonInformationSettingFragment;
import net.fennora.sytaren.utils.Config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 手机卡片
 */
public class PhoneCard extends AbstractHomeCardView implements IHomeCard, PhoneVipListener {

    /**
     * 点击事件
     */
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        // Dispatches on the view id. Each branch first checks that the tapped control is currently
        // VISIBLE, so a control hidden by the other state of its slot does nothing.
        @Override
        public void onSingleClick(View v) {
            if (R.id.iv_add1 == v.getId()) {
                // An add icon is INVISIBLE while its slot shows a name, and GONE after
                // setGyDefault; either way the tap is ignored.
                if (View.VISIBLE != addIconOne.getVisibility()) {
                    return;
                }
                //跳到添加页面
                MirrorPhoneCard.actionCLick(getContext(), 0, null);
                return;
            }
            if (R.id.tv_show1 == v.getId()) {
                // The contact is also null-checked, because onVipRemoved nulls the cache for that
                // slot.
                if (View.VISIBLE != contactNameOne.getVisibility()
                        || null == contactOne) {
                    return;
                }
                // An existing contact is opened with index -1 and the cached JSON, rather than
                // with a slot index.
                MirrorPhoneCard.actionCLick(getContext(), -1, contactOne);
                return;
            }
            if (R.id.iv_add2 == v.getId()) {
                if (View.VISIBLE != addIconTwo.getVisibility()) {
                    return;
                }
                //跳到添加页面
                MirrorPhoneCard.actionCLick(getContext(), 1, null);
                return;
            }
            if (R.id.tv_show2 == v.getId()) {
                if (View.VISIBLE != contactNameTwo.getVisibility()
                        || null == contactTwo) {
                    return;
                }
                MirrorPhoneCard.actionCLick(getContext(), -1, contactTwo);
            }
        }
    };

    /**
     * Slot 0 views. In every state set by this class, at most one of the icon and the name is
     * VISIBLE.
     */
    private ImageView addIconOne;

    private TextView contactNameOne;

    /**
     * Cached JSON for slot 0 from CustomUtils.getContact(0). It is null when the slot is empty,
     * and the click handler relies on that.
     */
    private JSONObject contactOne;

    private ImageView addIconTwo;

    private TextView contactNameTwo;

    /**
     * Cached JSON for slot 1. It is refreshed together with contactOne in onVipChanged.
     */
    private JSONObject contactTwo;

    private View cardBackground;

    /**
     * 中间分割线
     */
    private View dividerLine;


    /**
     * 长按
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        // Returns true, which consumes the long press, so the short-click handler does not also
        // run.
        @Override
        public boolean onLongClick(View v) {
            ActivityBridge.getImpl().addFragment(new CommonInformationSettingFragment());
            return true;
        }
    };

    @Override
    public IHomeType getIHomeType() {
        return IHomeType.PHONE;
    }

    /**
     * Called from the constructor after field initializers have run, so clickListener and
     * longClickListener are non-null when they are attached.
     */
    private void initViews(Context context) {
        View.inflate(context, R.layout.card_phone, this);
        this.dividerLine = findViewById(R.id.view_line);
        this.addIconOne = (ImageView) findViewById(R.id.iv_add1);
        this.addIconTwo = (ImageView) findViewById(R.id.iv_add2);
        this.contactNameOne = (TextView) findViewById(R.id.tv_show1);
        this.contactNameTwo = (TextView) findViewById(R.id.tv_show2);

        // Click and long-click listeners are shared by all four slot controls, and the handlers
        // tell them apart by view id.
        this.addIconOne.setOnClickListener(this.clickListener);
        this.addIconTwo.setOnClickListener(this.clickListener);
        this.contactNameOne.setOnClickListener(this.clickListener);
        this.contactNameTwo.setOnClickListener(this.clickListener);

        this.addIconOne.setOnLongClickListener(this.longClickListener);
        this.addIconTwo.setOnLongClickListener(this.longClickListener);
        this.contactNameOne.setOnLongClickListener(this.longClickListener);
        this.contactNameTwo.setOnLongClickListener(this.longClickListener);

        //获取常用联系人数据，展示名字
        this.contactOne = CustomUtils.getInstance().getContact(0);
        this.contactTwo = CustomUtils.getInstance().getContact(1);
        // A slot is switched to name display only if it has a contact and Config.isMotorGy() is
        // false. Otherwise the layout's default visibility is kept.
        if (null != this.contactOne && !Config.isMotorGy()) {
            this.addIconOne.setVisibility(View.INVISIBLE);
            this.contactNameOne.setVisibility(View.VISIBLE);
            try {
                // If the JSON has no "name" key, getString throws. The exception is only printed,
                // so the name view stays VISIBLE with its layout text.
                this.contactNameOne.setText(this.contactOne.getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (null != this.contactTwo && !Config.isMotorGy()) {
            this.addIconTwo.setVisibility(View.INVISIBLE);
            this.contactNameTwo.setVisibility(View.VISIBLE);
            try {
                this.contactNameTwo.setText(this.contactTwo.getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Registered only after the first read, so later changes arrive through onVipChanged and
        // onVipRemoved. onDestroy removes this registration.
        CustomUtils.getInstance().addListener(this);

        // The card background gets its own listener, not clickListener, so it has no id dispatch.
        this.cardBackground = findViewById(R.id.view_card_bg);
        this.cardBackground.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MirrorPhoneCard.topClick(getContext());
            }
        });
    }

    @Override
    public void topClick() {
        // Lets the host trigger the same action as tapping the card background. cardBackground is
        // set in initViews, so this needs construction to have finished.
        this.cardBackground.performClick();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public float getViewHeight() {
        // Converts 110 dp to pixels using the display density. For example, at density 2.0 this
        // returns 220.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics());
    }

    @Override
    public void onDestroy() {
        // Must be called when the card is discarded, or CustomUtils keeps a reference to it and
        // keeps sending it callbacks.
        CustomUtils.getInstance().removeListener(this);
    }

    @Override
    public void bottomLeftClick() {

    }

    @Override
    public void bottomRightClick() {

    }

    /**
     * The one- and two-argument constructors both chain to the three-argument one, so initViews
     * runs exactly once per instance.
     */
    public PhoneCard(@NonNull Context context) {
        this(context, null);
    }

    public PhoneCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    public void onVipChanged(int index, JSONObject contact) {
        // Under isMotorGy the update is skipped, so the GONE state set by setGyDefault is not
        // undone.
        if (Config.isMotorGy()) {
            return;
        }
        // name stays null if the JSON lacks "name". TextUtils.isEmpty then treats it as empty and
        // the slot shows its add icon.
        String name = null;
        try {
            name = contact.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only indexes 0 and 1 change views. Any other index still refreshes both cached contacts
        // below.
        switch (index) {
            case 0:
                // 第一个
                if (!TextUtils.isEmpty(name)) {
                    this.addIconOne.setVisibility(View.INVISIBLE);
                    this.contactNameOne.setVisibility(View.VISIBLE);
                    this.contactNameOne.setText(name);
                } else {
                    // An empty name returns the slot to its add state, although the old text stays
                    // in the now-hidden name view.
                    this.addIconOne.setVisibility(View.VISIBLE);
                    this.contactNameOne.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(name)) {
                    this.addIconTwo.setVisibility(View.INVISIBLE);
                    this.contactNameTwo.setVisibility(View.VISIBLE);
                    this.contactNameTwo.setText(name);
                } else {
                    this.addIconTwo.setVisibility(View.VISIBLE);
                    this.contactNameTwo.setVisibility(View.INVISIBLE);
                }
                break;
        }
        // Both caches are re-read from CustomUtils instead of storing the passed contact, so
        // clicks use whatever the store now holds.
        this.contactOne = CustomUtils.getInstance().getContact(0);
        this.contactTwo = CustomUtils.getInstance().getContact(1);
    }

    @Override
    public void onVipRemoved(int index) {
        // The same isMotorGy guard as onVipChanged keeps the setGyDefault layout intact.
        if (Config.isMotorGy()) {
            return;
        }
        // Indexes other than 0 and 1 are ignored, with no view or cache change.
        switch (index) {
            case 0:
                //第一个
                this.addIconOne.setVisibility(View.VISIBLE);
                this.contactNameOne.setVisibility(View.INVISIBLE);
                this.contactNameOne.setText(R.string.nullstring);
                // Nulling the cache makes a later tap on the hidden name view return early in
                // clickListener.
                this.contactOne = null;
                break;
            case 1:
                this.addIconTwo.setVisibility(View.VISIBLE);
                this.contactNameTwo.setVisibility(View.INVISIBLE);
                this.contactNameTwo.setText(R.string.nullstring);
                this.contactTwo = null;
                break;
        }
    }

    /**
     * Hides both slots and the divider with GONE, which also removes their layout space. The
     * isMotorGy guards in the update callbacks keep them hidden.
     */
    public void setGyDefault() {
        this.addIconOne.setVisibility(GONE);
        this.addIconTwo.setVisibility(GONE);
        this.contactNameOne.setVisibility(GONE);
        this.contactNameTwo.setVisibility(GONE);
        this.dividerLine.setVisibility(GONE);
    }
}
