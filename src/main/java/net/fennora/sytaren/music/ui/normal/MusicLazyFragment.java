/*
 * Lets subclasses supply their view by calling setContentView from an onCreateView(Bundle) hook
 * instead of returning it. The final framework onCreateView records the inflater and container,
 * runs the hook, and returns whatever content view was set, falling back to the superclass when
 * none was. onDestroyView clears the view, container and inflater. As a result,
 * setContentView(int) inflates only between view creation and view destruction.
 */
package net.fennora.sytaren.music.ui.normal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.BaseFragment;

public abstract class MusicLazyFragment extends BaseFragment {
    @Nullable
    private View contentView;
    @Nullable
    private ViewGroup container;
    @Nullable
    public LayoutInflater inflater;
    @Nullable
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    public Context getCustomContext() {
        return context;
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before the hook runs, because setContentView(int) needs both of them to inflate.
        this.inflater = inflater;
        this.container = container;
        onCreateView(savedInstanceState);
        if (contentView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return contentView;
    }

    public void onCreateView(Bundle savedInstanceState) {
    }

    @Nullable
    public View getContentView() {
        return contentView;
    }

    public void setContentView(int layoutResID) {
        if (inflater != null) {
            // attachToRoot is false: the container only supplies layout params, and the framework
            // attaches the returned view itself.
            setContentView(inflater.inflate(layoutResID, container, false));
        }
    }

    public void setContentView(View view) {
        this.contentView = view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    public View findViewById(int id) {
        if (contentView != null) {
            return contentView.findViewById(id);
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        container = null;
        inflater = null;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
