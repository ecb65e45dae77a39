/*
 * Base fragment that lets subclasses build their view by calling setContentView inside
 * onCreateView(Bundle), the way an activity does. The final framework onCreateView stores the
 * inflater and container, then runs the subclass hook. It returns the view that was set, or
 * Fragment's default when none was set. onDestroyView drops those references.
 */
package net.fennora.sytaren.phone.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    @Nullable
    private View contentView;
    @Nullable
    private Context activity;
    @Nullable
    public LayoutInflater inflater;
    @Nullable
    private ViewGroup container;

    @Nullable
    public View findViewById(int id){
        if(contentView != null) {
            return contentView.findViewById(id);
        }else {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    /**
     * Hook for subclasses. The inflater and container are available here because the framework
     * call sets them just before this runs.
     */
    public void onCreateView(Bundle savedInstanceState){}

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        this.onCreateView(savedInstanceState);
        if(contentView == null){
            return super.onCreateView(inflater, container, savedInstanceState);
        }else {
            return contentView;
        }
    }

    /**
     * Does nothing when inflater is null, for example after onDestroyView. Inflates against
     * container without attaching, since the returned view is added by the fragment manager.
     */
    public void setContentView(int layoutResID) {
        if(inflater != null){
            setContentView(inflater.inflate(layoutResID, container, false));
        }
    }

    public void setContentView(View view){
        contentView = view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        container = null;
        inflater = null;
    }

    @Nullable
    public View getContentView() {
        return contentView;
    }

    /**
     * Returns the host activity captured in onCreate, not the application context, and null before
     * onCreate.
     */
    @Nullable
    public Context getApplicationContext() {
        return activity;
    }

}
