/*
 * Shows the shared SoundMixTrack singleton's log and current audio routing for debugging. The full
 * log is shown once after layout. A listener then replaces the text on every update, posting to
 * the view's thread. A summary shows whether media and announcements go through the connected link
 * or the phone. Clearing resets the tracker. onDestroyView unregisters the listener so the
 * singleton no longer holds this view.
 */
package net.fennora.sytaren.system.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.SoundMixTrack;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.system.R;

public class SoundMixFragment extends BaseFragment {

    public static SoundMixFragment newInstance() {
        return new SoundMixFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sound_mix_fragment, container, false);
    }

    private TextView txt_log;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> mActivity.onBackPressed());
        txt_log = view.findViewById(R.id.txt_log);
        TextView textView = view.findViewById(R.id.txt_current_strategy);

        // Posting defers the first fill until the view is attached. Later updates from the
        // listener always replace the whole text.
        txt_log.post(() -> {
            txt_log.setText(SoundMixTrack.getInstance().getAllLog());
        });
        SoundMixTrack.getInstance().setListener(s -> {
            // Updates may arrive off the UI thread, so each one is posted to the view before
            // setting the text.
            txt_log.post(() -> {
                txt_log.setText(s);
            });
        });


        boolean mediaFlag = SoundMixTrack.getInstance().getMusicFlag();
        boolean speakFlag = SoundMixTrack.getInstance().getTTsFlag();

        StringBuilder sb = new StringBuilder();
        // For each flag, true picks the first label and false the second.
        sb.append("媒体:").append(mediaFlag ? "互联" : "手机").append("\n");
        sb.append("播报:").append(speakFlag ? "互联" : "手机").append("\n");
        // The auto-Bluetooth note appears only when both the media flag and the auto-change flag
        // are true. Otherwise an empty line is still added.
        sb.append(mediaFlag ? (SoundMixTrack.getInstance().getAutoChangeMusicOverBluetoothFlag() ? "媒体自动切蓝牙": "") : "").append("\n");
        textView.setText(sb.toString());

        Button btn_clear_log = view.findViewById(R.id.btn_clear_log);
        btn_clear_log.setOnClickListener(v -> {
            // Resets the shared tracker, not just this view, then clears the text locally.
            SoundMixTrack.getInstance().reset();
            txt_log.setText("");
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the singleton's listener so it stops posting to a destroyed view.
        SoundMixTrack.getInstance().setListener(null);
    }


    @Override
    public String getSelfTag() {
        return "SoundMixFragment";
    }
}
