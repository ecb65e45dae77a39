package com.bigkoo.katafoundation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.kataframework.mvpview.IBaseView;

/**
 * Root of the app's fragments: inflates {@link #getLayoutResID}, then runs {@link #initView},
 * {@link #initData} and {@link #initListener} once the view exists (the order the
 * screens' own init sequences follow).
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, IBaseView {

    public final String TAG = getClass().getSimpleName();
    public View rootView;
    /** The context the fragment is attached to; null while detached. */
    public Context currContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        currContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layout = getLayoutResID();
        rootView = layout == 0 ? null : inflater.inflate(layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        if (with2022Bg()) {
            View bg = view.findViewById(com.bigkoo.katafoundation.R.id.with_2022_bg);
            if (bg != null) bg.setVisibility(View.VISIBLE);
        }
        initViewOnCreateView();
        initView();
        initData();
        initListener();
    }

    public int getLayoutResID() {
        return 0;
    }

    /** Finds and sets up the views of the just created layout; runs before {@link #initView()}. */
    public void initViewOnCreateView() {
    }

    /** Shows the with_2022_bg layer of the layout, if it has one. */
    public boolean with2022Bg() {
        return false;
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    public <T extends View> T fv(int id) {
        return findViewById(id);
    }

    public ImageView fvI(int id) {
        return findViewById(id);
    }

    public RecyclerView fvRv(int id) {
        return findViewById(id);
    }

    public TextView fvT(int id) {
        return findViewById(id);
    }

    public View fvV(int id) {
        return findViewById(id);
    }

    /** Finds the view and makes this fragment its click listener ({@link #onClick}). */
    @SuppressWarnings("unchecked")
    public <T extends View> T findClickView(int id) {
        View view = findViewById(id);
        if (view != null) view.setOnClickListener(this);
        return (T) view;
    }

    public void showToast(String msg) {
        if (currContext == null || msg == null || msg.isEmpty()) return;
        Toast.makeText(currContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        if (currContext == null) return;
        Toast.makeText(currContext.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(String msg) {
        if (currContext == null || msg == null || msg.isEmpty()) return;
        Toast.makeText(currContext.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    public void showToastLong(int resId) {
        if (currContext == null) return;
        Toast.makeText(currContext.getApplicationContext(), resId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        currContext = null;
    }
}
