/*
 * A titled list section that can be expanded and collapsed. The constructor reads styled
 * attributes for collapsibility, background and title, inflates the layout, and attaches an
 * adapter that renders ExpendData rows. The expanded state is kept in SharedPreferences under the
 * view's id. It is read back during construction and written again on every header tap or
 * setExpend call. Expanding shows the RecyclerView and turns the arrow from 0 to 180 degrees;
 * collapsing hides it and turns the arrow back.
 */
package com.lanrifen.commonui.expand;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.ExpendData;
import com.lanrifen.commonui.R;

import java.util.List;

/**
 * 展开/收起
 */
public class ExpandView extends LinearLayout implements View.OnClickListener {
    public View expend;
    public static final String TAG = "ExpandView";
    public ImageView expendArr;
    public RecyclerView mRv;
    /**
     * Current expanded state; true is also the fallback when nothing is stored for this view's id.
     */
    public boolean expendFlag = true;
    public int background;
    /**
     * One preferences file named after TAG is shared by every ExpandView; each instance writes
     * under its own id key.
     */
    public SharedPreferences spData;
    public TextView tvTitle;

    public String mTitle;

    public ExpAdapter mAdapter;

    public ExpandView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.XyzExpand);
        // Defaults to true; when false no click listener is attached and the arrow is hidden, so
        // only setExpend can change the state.
        boolean collapsible = ta.getBoolean(R.styleable.XyzExpand_collapsible,
                true);
        background = ta.getResourceId(R.styleable.XyzExpand_view_background,
                R.drawable.bg_white_view_radius_2);
        mTitle = ta.getString(R.styleable.XyzExpand_title_text);
        ta.recycle();
        LayoutInflater.from(context).inflate(R.layout.expand_view, this);
        expend = findViewById(R.id.expend);
        LinearLayout expendRoot = (LinearLayout) findViewById(R.id.expendRoot);
        expendArr = (ImageView) findViewById(R.id.expendArr);
        mRv = (RecyclerView) findViewById(R.id.mRv);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        if (collapsible) {
            expend.setOnClickListener(this);
            expendArr.setVisibility(VISIBLE);
        } else {
            expendArr.setVisibility(GONE);
        }
        expendRoot.setBackgroundResource(background);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter =new ExpAdapter();
        mRv.setAdapter(mAdapter);
        spData = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // The id is already set from the android:id attribute by the super constructor; a view
        // without an id uses View.NO_ID, so all such views share the key "-1".
        expendFlag = spData.getBoolean(getId() + "", expendFlag);
        setTitle(mTitle);
        // setExpend also saves, so construction writes the loaded value, or the default true,
        // straight back.
        setExpend(expendFlag);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.expend) {
            // Example: expanded (true) hides the list, animates the arrow from 180 to 0 and stores
            // false; a second tap reverses this.
            if (expendFlag) {
                mRv.setVisibility(GONE);
                expendFlag = false;
                rotationExpandIcon(180, 0);
            } else {
                mRv.setVisibility(VISIBLE);
                expendFlag = true;
                rotationExpandIcon(0, 180);
            }
            // Saved after every tap so a later ExpandView with the same id restores this state.
            saveFlag(expendFlag);
        }
    }

    /**
     * 设置是否展开与收起
     *
     * @param isExpend 是否展开
     */
    public void setExpend(boolean isExpend) {
        if (!isExpend) {
            mRv.setVisibility(GONE);
            rotationExpandIcon(180, 0);
        } else {
            mRv.setVisibility(VISIBLE);
            rotationExpandIcon(0, 180);
        }
        this.expendFlag = isExpend;
        saveFlag(isExpend);
    }

    public final void saveFlag(boolean expendFlag) {
        // The key is the integer id as a decimal string, for example id 5 gives "5".
        String name = getId() + "";
        if (!TextUtils.isEmpty(name)){
            spData.edit().putBoolean(name, expendFlag).apply();
        }
    }

    /**
     * 设置数据
     *
     * @param datas 数据
     */
    public void setItemData(List<ExpendData> datas) {
        // The adapter is created in the constructor; setNewData replaces the whole row list.
        if (mAdapter!=null) {
            mAdapter.setNewData(datas);
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }


    @TargetApi(11)
    public final void rotationExpandIcon(float from, float to) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // ofFloat produces Float animated values, hence the cast before unboxing.
                float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                expendArr.setRotation(value);
            }
        });
        valueAnimator.start();
    }

    public class ExpAdapter extends BaseQuickAdapter<ExpendData,BaseViewHolder>{

        public ExpAdapter(){
            // Each row is inflated from item_expand_l.
            super(R.layout.item_expand_l);
        }

        @Override
        public void convert(BaseViewHolder helper, ExpendData item) {
            ImageView imgLeft = helper.getView(R.id.itemIcon);
            // The item's icon is applied as a drawable resource id.
            imgLeft.setImageResource(item.getIcon());
            helper.setText(R.id.itemTitle,item.getTitle());
            helper.setText(R.id.itemSubTitle,item.getSubTitle());
        }
    }
}
