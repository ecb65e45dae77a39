/*
 * Shows a multi-choice speech screen by inflating a layout and passing a title, subtitle, custom
 * item and entry list to a SpeechMultiChoiceView. It then forwards voice-recognition state, volume
 * levels, voice selection, theme changes and hardware key events to that view. Data given to
 * newInstance is kept in fields and applied when onCreateView runs, after onAttach has stored the
 * context used for inflating. Every forwarding method checks choiceView for null, so calls made
 * before the view exists do nothing.
 */
package net.fennora.sytaren.speech;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.ble.listener.OnWrcKeyListener;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.speech.presenter.VoiceStateProxy;
import net.fennora.sytaren.speech.view.SpeechMultiChoiceView;
import net.fennora.sytaren.theme.Theme;

public final class SpeechMultiFragment extends BaseFragment implements OnWrcKeyListener {
    /**
     * Set in onAttach and used by onCreateView to get the inflater, so it is only valid once the
     * fragment is attached.
     */
    private Context context;
    private String title;
    private String subTitle;
    private SpeechConstant.CustomItem customItem;
    private List<SpeechConstant.ItemEntry> itemList;
    @Nullable private SpeechMultiChoiceView choiceView;
    private ImageView speechImage;


    /**
     * Stores the values in plain fields that onCreateView reads later, so changing them after the
     * view is built has no effect; use refreshData for that.
     */
    @NonNull
    public static SpeechMultiFragment newInstance(String title, String subTitle, SpeechConstant.CustomItem item, List<SpeechConstant.ItemEntry> itemList) {
        SpeechMultiFragment speechMultiFragment = new SpeechMultiFragment();
        speechMultiFragment.title = title;
        speechMultiFragment.subTitle = subTitle;
        speechMultiFragment.customItem = item;
        speechMultiFragment.itemList = itemList;
        return speechMultiFragment;
    }

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = LayoutInflater.from(context).inflate(R.layout.fragment_speech_multi, null, false);
        choiceView = root.findViewById(R.id.speechmultiView);
        if (choiceView != null) {
            // The speech icon is looked up inside choiceView, so it stays null when choiceView is
            // missing, and monitorSelect then returns early.
            speechImage = choiceView.findViewById(R.id.speech_multi_choice_iv_speech);
        }
        if (choiceView != null) {
           choiceView.setCustomItemView(customItem);
        }
        if (choiceView != null) {
            choiceView.setCustomTitle(title);
        }
        if (choiceView != null) {
            choiceView.setCustomSubTitle(subTitle);
        }
        if (choiceView != null) {
            choiceView.setItemData(customItem,itemList);
        }
        return root;
    }

    /**
     * Returns whatever the view computes for the given index and total, or -1 when no view has
     * been created.
     */
    public int refreshItemData(int index,int totalCount) {
        if (choiceView != null) {
            return choiceView.refreshItemData(index,totalCount);
        }
        return -1;
    }
    /**
     * Updates only the view, not the stored fields, and unlike onCreateView it does not call
     * setCustomItemView.
     */
    public void refreshData(String title, String subTitle, SpeechConstant.CustomItem customItem,  List<SpeechConstant.ItemEntry> itemList) {
        if (choiceView != null) {
            choiceView.setCustomTitle(title);
        }
        if (choiceView != null) {
            choiceView.setCustomSubTitle(subTitle);
        }
        if (choiceView != null) {
            choiceView.setItemData(customItem,itemList);
        }
    }

    public void resetSelectIndex(){
        if (choiceView != null) {
            choiceView.resetSelectIndex();
        }
    }

    public void recognizingVoice() {
        if (choiceView != null) {
            choiceView.recognizingVoice();
        }
    }

    public void recognizeEnd() {
        if (choiceView != null) {
            choiceView.recognizeEnd();
        }
    }

    public void monitoring(int volumePercent) {
        if (choiceView != null) {
            choiceView.executeMonitoring(volumePercent);
        }
    }

    public void setSelectedByVoice(int index) {
        if (choiceView != null) {
            choiceView.setSelectedByVoice(index);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    /**
     * Whether to intercept backPressed is available
     *
     * @return true if intercept
     */
    @Override
    public boolean onBackPressed() {
        // When the host is a BaseActivity, this tears down the voice session and pops all speech
        // fragments before the view decides the return value. Without a view it returns false, so
        // back is not intercepted.
        if(choiceView != null){
            if (mActivity instanceof BaseActivity) {
                VoiceStateProxy.get().destroyVoice();
                ActivityBridge.getImpl().popAllSpeechFragment();
            }
            return  choiceView.onBackPressed();
        }
        return false;
    }

    @Override
    public boolean onLeftUpKey(int keyCode) {
        if(choiceView != null){
            choiceView.onLeftUpKey(keyCode);
        }
        // Every boolean key handler here returns false after forwarding, whatever the view did
        // with the key.
        return false;
    }

    @Override
    public boolean onMiniLeftKey(int keyCode) {
        // The mini left key is routed to the view's left-down handler, the same as onLeftDownKey.
        if(choiceView != null){
            choiceView.onLeftDownKey(keyCode);
        }
        return false;
    }

    @Override
    public int onCenterKey(int keyCode) {
        // Pops every speech fragment even when no view exists, and returns 0, while
        // onMiniCenterKey returns -1.
        ActivityBridge.getImpl().popAllSpeechFragment();
        return 0;
    }

    @Override
    public boolean onRightUpKey(int keyCode) {
        if(choiceView != null){
            choiceView.onRightUpKey(keyCode);
        }
        return false;
    }

    @Override
    public int onMiniCenterKey(int keyCode) {
        return -1;
    }

    @Override
    public boolean onMiniRightKey(int keyCode) {
        return false;
    }

    @Override
    public boolean onLeftDownKey(int keyCode) {
        if(choiceView != null){
            choiceView.onLeftDownKey(keyCode);
        }
        return false;
    }


    public void exitSpeechMultiFragment() {
        // Pops only the top fragment, unlike the center key and back, which pop all speech
        // fragments.
        ActivityBridge.getImpl().popTopFragment();
    }

    @Override
    public boolean onRightDownKey(int keyCode) {
        if(choiceView != null){
            choiceView.onRightDownKey(keyCode);
        }
        return false;
    }

    @Override
    public String getSelfTag() {
        return SpeechMultiFragment.class.getSimpleName();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the icon makes later monitorSelect calls no-ops once the view is gone.
        speechImage = null;
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        if(choiceView != null){
            choiceView.onThemeChanged(theme);
        }
    }


    public void monitorSelect(boolean mSelected) {
        if (null == speechImage) {
            return;
        }
        // true shows the selected speech drawable and false the normal one.
        if (mSelected) {
            speechImage.setImageResource(R.drawable.dialog_speech_select);
        } else {
            speechImage.setImageResource(R.drawable.dialog_speech_normal);
        }

    }
}
