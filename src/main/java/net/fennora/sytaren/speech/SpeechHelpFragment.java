/*
 * Shows the voice help list filled by SpeechHelpAdapter, with a close button and a speech button.
 * Both buttons go back first, and the speech button then opens the speech dialog again through
 * VoiceBridge; the center wheel key does the same with other arguments. The host captured in
 * onAttach is cast to BaseActivity, so it must be one, and onCreateView must run before
 * onThemeChanged or the key handlers touch the views.
 */
package net.fennora.sytaren.speech;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.ble.listener.OnWrcKeyListener;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.speech.adapter.SpeechHelpAdapter;
import net.fennora.sytaren.theme.Theme;

public final class SpeechHelpFragment extends BaseFragment implements OnWrcKeyListener {

    private ImageView closeButton;
    private Context hostContext;
    private ImageView speechButton;
    private ListView helpList;
    private SpeechHelpAdapter helpAdapter;
    private TextView titleView;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation uses hostContext from onAttach, and the host is brought to the foreground
        // before the view is returned.
        View rootView = LayoutInflater.from(hostContext).inflate(R.layout.fragment_speech_help, null);
        closeButton = rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(clickListener);
        speechButton = rootView.findViewById(R.id.iv_speech);
        speechButton.setOnClickListener(clickListener);
        helpList = rootView.findViewById(R.id.lv_help_list);
        titleView = rootView.findViewById(R.id.tv_title);
        helpAdapter = new SpeechHelpAdapter(hostContext);
        helpList.setAdapter(helpAdapter);
        ((BaseActivity) hostContext).switchForegroundIfOnBackground();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostContext = activity;
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "SpeechHelpFragment";
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public int onCenterKey(int keyType) {
        ((BaseActivity) hostContext).onBackPressed();
        // Goes back, then opens the speech dialog with -1 and 16 rather than the -100 and 1 that
        // the speech button passes.
        VoiceBridge.getImpl().showSpeechDialog(-1, 16, null);
        return 0;
    }

    @Override
    public boolean onLeftDownKey(int keyType) {
        // The wheel keys reuse the buttons' click handling, and both report false.
        closeButton.performClick();
        return false;
    }

    @Override
    public boolean onRightDownKey(int keyType) {
        speechButton.performClick();
        return false;
    }

    @Override
    public boolean onLeftUpKey(int keyType) {
        return false;
    }

    @Override
    public boolean onRightUpKey(int keyType) {
        return false;
    }

    @Override
    public int onMiniCenterKey(int keyType) {
        return 0;
    }

    @Override
    public boolean onMiniLeftKey(int keyType) {
        return false;
    }

    @Override
    public boolean onMiniRightKey(int keyType) {
        return false;
    }

    /**
     * Static accessor for the host captured in onAttach.
     */
    public static Context getHostContext(SpeechHelpFragment speechHelpFragment) {
        return speechHelpFragment.hostContext;
    }

    @NonNull
    private OnSingleClickListener clickListener = new OnSingleClickListener() {

        @Override
        public void onSingleClick(@NonNull View v) {
            final int viewId = v.getId();
            // Both branches go back first; only iv_speech then opens the speech dialog.
            if (viewId == R.id.iv_close) {
                ((BaseActivity) hostContext).onBackPressed();
            } else if (viewId == R.id.iv_speech) {
                ((BaseActivity) hostContext).onBackPressed();
                VoiceBridge.getImpl().showSpeechDialog(-100, 1, null);
            }
        }
    };

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // Relies on titleView, which onCreateView sets.
        titleView.setTextColor(theme.color(R.color.C_Text_Main));
    }
}
