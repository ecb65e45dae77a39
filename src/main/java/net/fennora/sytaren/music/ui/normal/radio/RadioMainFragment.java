/*
 * Shows a list from RadioMainFragemntAdapter and opens a RadioFragment for the tapped row, passing
 * the row position under "LIST_POSITION"; RadioFragment reads that number to choose its data
 * source. The back button hands control to the host activity, and the floating image view is set
 * to the radio source and refreshed on each resume.
 */
package net.fennora.sytaren.music.ui.normal.radio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.ui.normal.radio.adapter.RadioMainFragemntAdapter;
import net.fennora.sytaren.music.widget.XmlyFloatImageview;

public class RadioMainFragment extends BaseFragment {
    public static final String TAG = "RadioMainFragment";
    private XmlyFloatImageview mFloatImageview;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_radio_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFloatImageview = view.findViewById(R.id.fragment_radio_main_float);
        RecyclerView recyclerView = view.findViewById(R.id.fragment_radio_main_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        RadioMainFragemntAdapter adapter = new RadioMainFragemntAdapter();
        // The adapter reports only the tapped position, which onClick turns into the arguments for
        // the next screen.
        adapter.setListener(this::onClick);
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.fragment_radio_main_back).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mActivity.onBackPressed();
            }
        });
        mFloatImageview.setSourceType("radio");
    }

    /**
     * Each tap adds a new RadioFragment through ActivityBridge; positions 0, 1 and 2 select its
     * three request branches, and any other position its history branch.
     */
    private void onClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("LIST_POSITION", position);//位置
        ActivityBridge.getImpl().addFragment(new RadioFragment(), bundle);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "RadioMainFragment";
    }

    @Override
    public void onResume() {
        super.onResume();
        mFloatImageview.updateStatus();
    }
}
