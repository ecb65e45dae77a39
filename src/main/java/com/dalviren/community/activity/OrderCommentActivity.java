/*
 * Opens a screen that shows the comment list for one product, passing the product id through the
 * launching intent. start() stores the id in the intent, initView() caches the support fragment
 * manager, and initData() relies on that field to add the list fragment to the comment_Content
 * container. The fragment is tagged with its class's simple name so that the screen holds only one
 * copy of it.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.dalviren.community.R;
import com.dalviren.community.fragment.OrderCommentListFragment;

public class OrderCommentActivity extends BaseActivity {

    /**
     * Intent extra key that start() writes and initData() reads back as the fragment's product id.
     */
    public static final String PRODUCT_ID = "productId";

    public static final String NEED_SHARE_BTN = "need_share_btn";

    public FragmentManager fragmentManager;


    public static void start(Activity activity, String productId) {
        Intent intent = new Intent(activity, OrderCommentActivity.class);
        intent.putExtra(PRODUCT_ID, productId);
        activity.startActivity(intent);
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_order_comment;
    }

    @Override
    public void initView() {
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void initData() {
        // After recreation the fragment manager restores fragments on its own, so adding another
        // would stack a second list on top of the restored one.
        if (fragmentManager.findFragmentByTag(OrderCommentListFragment.class.getSimpleName()) != null) {
            return;
        }
        Intent intent = getIntent();
        OrderCommentListFragment tempFragment = OrderCommentListFragment.newInstance(intent.getStringExtra(PRODUCT_ID));
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.comment_Content, tempFragment, OrderCommentListFragment.class.getSimpleName());
        // commitAllowingStateLoss does not throw if the activity has already saved its state, but
        // the transaction may then be missing on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
