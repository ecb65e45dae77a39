/*
 * A platform Fragment that hosts an HMapViewLayout built from the options given at construction
 * and forwards its own lifecycle to it. onViewCreated calls the layout's onCreate with the saved
 * state, onResume and onPause pass straight through, and onDestroyView destroys the map.
 * getMapView returns null until onCreateView has run.
 */
package com.dalviren.map.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dalviren.map.api.IMapFragment;
import com.dalviren.map.api.MapViewLayout;
import com.dalviren.map.api.model.MapViewOptions;
import com.dalviren.map.view.HMapViewLayout;

public class MapFragment extends Fragment implements IMapFragment {
    public static final String TAG = MapFragment.class.getSimpleName();

    public MapViewOptions mapViewOptions;

    public MapViewLayout mapViewLayout;

    /**
     * The system uses this no-argument constructor when it recreates the fragment, so
     * mapViewOptions stays null then, because options are only kept in a field and not in the
     * arguments bundle.
     */
    public MapFragment() {
        //默认的空白构造函数
    }

    @SuppressLint("ValidFragment")
    public MapFragment(MapViewOptions mapViewOptions) {
        this.mapViewOptions = mapViewOptions;
    }

    public static MapFragment newInstance() {
        return new MapFragment();
    }
    public static MapFragment newInstance(MapViewOptions mapViewOptions) {
        return new MapFragment(mapViewOptions);
    }



    @Override
    public MapViewLayout getMapView() {
        return mapViewLayout;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A new layout is built on each onCreateView, replacing any earlier one held in the field.
        mapViewLayout = new HMapViewLayout(getActivity(), mapViewOptions);
        return mapViewLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        // The map is destroyed with the view rather than with the fragment, matching the layout
        // being rebuilt in onCreateView.
        mapViewLayout.onDestroy();
    }
}
