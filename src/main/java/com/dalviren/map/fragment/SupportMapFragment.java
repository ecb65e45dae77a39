/*
 * An AndroidX Fragment that mirrors MapFragment: it builds an HMapViewLayout from the options
 * passed at construction in onCreateView and forwards onCreate, onResume, onPause and onDestroy to
 * it from the matching fragment callbacks. getMapView returns null until the view exists.
 */
package com.dalviren.map.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalviren.map.api.IMapFragment;
import com.dalviren.map.api.MapViewLayout;
import com.dalviren.map.api.model.MapViewOptions;
import com.dalviren.map.view.HMapViewLayout;

public class SupportMapFragment extends Fragment implements IMapFragment {
    /**
     * Uses MapFragment's class name, so log entries from this class carry the tag "MapFragment".
     */
    public static final String TAG = MapFragment.class.getSimpleName();


    public MapViewOptions mapViewOptions;

    public MapViewLayout mapViewLayout;

    /**
     * Used by the system on recreation, leaving mapViewOptions null since the options are not
     * saved in the arguments bundle.
     */
    public SupportMapFragment() {
        //默认的空白构造函数
    }

    @SuppressLint("ValidFragment")
    public SupportMapFragment(MapViewOptions mapViewOptions) {
        this.mapViewOptions = mapViewOptions;
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }
    public static SupportMapFragment newInstance(MapViewOptions mapViewOptions) {
        return new SupportMapFragment(mapViewOptions);
    }


    @Override
    public MapViewLayout getMapView() {
        return mapViewLayout;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Rebuilt on every onCreateView; the previous layout is only released through
        // onDestroyView.
        mapViewLayout = new HMapViewLayout(getActivity(), mapViewOptions);
        return mapViewLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so mapViewLayout is already set when onCreate is called with
        // the saved state.
        mapViewLayout.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapViewLayout.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapViewLayout.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tied to the view's lifetime, so a fragment whose view is recreated gets a fresh map each
        // time.
        mapViewLayout.onDestroy();
    }
}
