/*
 * Shows a single notice text taken from the "notice" argument, with a back row that pops the top
 * fragment through ActivityBridge. The argument is read in onAttach and written to the text view
 * in onViewCreated. The root view consumes every touch, so nothing behind this page reacts while
 * it is shown.
 */
package net.fennora.sytaren.navi.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;

public final class NaviNoticeFragment extends BaseFragment implements View.OnTouchListener {
    private LinearLayout titleBackLayout;
    private TextView noticeContentView;

    @NonNull
    private OnSingleClickListener backClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            ActivityBridge.getImpl().popTopFragment();
        }
    };

    @Nullable
    private String notice;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        BaseActivity baseActivity = (BaseActivity) activity;
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        notice = arguments.getString("notice");
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "NaviNoticeFragment";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_navi_notice, container, false);
        // Paired with onTouch, which returns true, so touches on this page are consumed here.
        view.setOnTouchListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noticeContentView = view.findViewById(R.id.tv_notice_content);
        titleBackLayout = view.findViewById(R.id.ll_title_back);
        titleBackLayout.setOnClickListener(backClickListener);
        String notice = this.notice;
        noticeContentView.setText(notice);


    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
