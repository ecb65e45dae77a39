/*
 * Builds a speech panel from an inflated layout: a bottom area with two chat bubbles and a help
 * section that the user can collapse or expand with a pack button. One expanded flag drives the
 * panel. It is read from SpUtil under "SP_HELP_STATUS_PACK" during construction, flipped by
 * togglePack on each click, and written back after every flip. updateLayout applies the
 * bottom-area, bubble and help params from that flag, both at construction and on orientation
 * changes, while disablePack hides the help controls. Theme changes only recolor the text views.
 */
package net.fennora.sytaren.speech.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.SpUtil;

/**
 * Each constructor calls initViews after super, and initViews sets every child reference, so the
 * other methods assume those references are already filled in.
 */
public class SpeechView extends RelativeLayout implements OnThemeChangedListener {

    /**
     * The help section is VISIBLE when expanded and GONE when collapsed or after disablePack.
     */
    private LinearLayout helpLayout;
    /**
     * Only this area's height changes between states: the x900 dimension when expanded and the
     * x500 dimension when collapsed.
     */
    private RelativeLayout bottomLayout;
    private RelativeLayout chatLeftLayout;
    private RelativeLayout otherLayout;
    private TextView chatSelfText;
    private TextView chatOtherText;
    private ImageView packImage;
    private ImageView speechHelpImage;
    private TextView guideSpeakText;
    private TextView guideSpeak1Text;
    private TextView guideSpeak2Text;
    private TextView guideSpeak3Text;

    /**
     * The flag is overwritten in initViews from the stored value; after that, togglePack is the
     * only code that changes it.
     */
    private boolean expanded = true;// 是否展开

    /**
     * The context is kept for the SpUtil and SettingsDao calls, including the static togglePack,
     * which reaches it through the view passed in.
     */
    private Context context;

    private OnSingleClickListener onPackClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {

        }
    };

    public SpeechView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SpeechView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SpeechView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * 切换帮助区域的展开/收起状态
     */
    public static void togglePack(SpeechView view) {
        // Collapsing hides the help section before shrinking the bottom area. Expanding grows the
        // area first and then rebuilds the help params to match updateLayout (centered, top margin
        // x80, vertical). Both branches store the new state, so the next construction starts from
        // it.
        if (view.expanded) {
            view.expanded = false;
            view.helpLayout.setVisibility(View.GONE);

            // getDimension returns pixels as a float and the cast truncates, so 499.7 becomes 499.
            // ALIGN_PARENT_BOTTOM keeps the area anchored to the bottom, so a height change moves
            // only its top edge.
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int)view.getResources().getDimension(R.dimen.x500));
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            view.bottomLayout.setLayoutParams(layoutParams);
            view.packImage.setBackgroundResource(R.drawable.ic_pack);
            SpUtil.put(view.context, "SP_HELP_STATUS_PACK", false);
        } else {
            view.expanded = true;

            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int)view.getResources().getDimension(R.dimen.x900));
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            view.bottomLayout.setLayoutParams(layoutParams);

            view.helpLayout.setVisibility(View.VISIBLE);
            LayoutParams helpLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            helpLayoutParams.addRule(CENTER_HORIZONTAL);
            helpLayoutParams.topMargin = (int)view.getResources().getDimension(R.dimen.x80);
            view.helpLayout.setLayoutParams(helpLayoutParams);
            view.helpLayout.setOrientation(LinearLayout.VERTICAL);
            view.helpLayout.setGravity(Gravity.CENTER_VERTICAL);
            view.packImage.setBackgroundResource(R.drawable.ic_unfold);
            SpUtil.put(view.context, "SP_HELP_STATUS_PACK", true);
        }
    }

    private void initViews() {
        // With a null root, layout attributes on the inflated root are ignored, and addView gives
        // it this RelativeLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_new_speech, null);
        addView(view);
        helpLayout = (LinearLayout)view.findViewById(R.id.ll_help);
        bottomLayout = (RelativeLayout)view.findViewById(R.id.rl_bottom);
        chatLeftLayout = (RelativeLayout)view.findViewById(R.id.rl_chat_left);
        otherLayout = (RelativeLayout)view.findViewById(R.id.rl_other);
        chatSelfText = (TextView)view.findViewById(R.id.tv_chat_self);
        chatOtherText = (TextView)view.findViewById(R.id.tv_chat_other);
        speechHelpImage = (ImageView)view.findViewById(R.id.iv_speech_help);
        guideSpeakText = (TextView)view.findViewById(R.id.tv_guide_speak);
        guideSpeak1Text = (TextView)view.findViewById(R.id.tv_guide_speak_1);
        guideSpeak2Text = (TextView)view.findViewById(R.id.tv_guide_speak_2);
        guideSpeak3Text = (TextView)view.findViewById(R.id.tv_guide_speak_3);
        packImage = (ImageView)view.findViewById(R.id.iv_pack);
        // When nothing has been stored yet, the panel starts expanded.
        expanded = SpUtil.getBoolean(context, "SP_HELP_STATUS_PACK", true);
        // When collapsed, if querySpeechUseCnt reports fewer than 10, the setting
        // "key_speech_help_tips_show_cnt" is written as 10. At 10 or more, nothing is written.
        if (!expanded) {
            packImage.setBackgroundResource(R.drawable.ic_pack);
            int cnt = SettingsDao.getInstance(context).querySpeechUseCnt(context);
            if (cnt < 10) {
                SettingsDao.getInstance(context).update(context, "key_speech_help_tips_show_cnt", 10);
            }
        } else {
            packImage.setBackgroundResource(R.drawable.ic_unfold);
        }
        // Each click passes this view to the static togglePack, which flips and stores the state.
        packImage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                togglePack(SpeechView.this);
            }
        });

        //        初次显示控件
        updateLayout();
    }

    /**
     * The bottom area shrinks to the collapsed height, but expanded and the stored flag stay as
     * they were. If the panel was expanded, a later updateLayout (for example from
     * onOrientationChanged) restores the x900 height and shows the help section again, while the
     * pack button and help icon stay hidden.
     */
    public void disablePack() {
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int)getResources().getDimension(R.dimen.x500));
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(layoutParams);

        packImage.setVisibility(GONE);
        speechHelpImage.setVisibility(GONE);
        helpLayout.setVisibility(GONE);
    }

    /**
     * The landscape argument is not read; every orientation change rebuilds the params from the
     * current expanded state.
     */
    public void onOrientationChanged(boolean landscape) {
        updateLayout();
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // The guide texts and the other party's bubble use C_Text_Main, while the self bubble uses
        // C_Text_SP1.
        guideSpeakText.setTextColor(theme.color(R.color.C_Text_Main));
        guideSpeak1Text.setTextColor(theme.color(R.color.C_Text_Main));
        guideSpeak2Text.setTextColor(theme.color(R.color.C_Text_Main));
        guideSpeak3Text.setTextColor(theme.color(R.color.C_Text_Main));

        chatSelfText.setTextColor(theme.color(R.color.C_Text_SP1));
        chatOtherText.setTextColor(theme.color(R.color.C_Text_Main));
    }

    /**
     * New params objects replace the existing ones on each child, so any rules or margins those
     * children had from XML are dropped.
     */
    private void updateLayout() {
        if (!expanded) {
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int)getResources().getDimension(R.dimen.x500));
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            bottomLayout.setLayoutParams(layoutParams);
        } else {
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int)getResources().getDimension(R.dimen.x900));
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            bottomLayout.setLayoutParams(layoutParams);
        }

        //        气泡
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The left bubble gets only a right margin of x80 and no positioning rules. rl_other is
        // placed through BELOW rl_chat_left, so that id must stay on the left bubble.
        layoutParams.rightMargin = (int)getResources().getDimension(R.dimen.x80);
        chatLeftLayout.setLayoutParams(layoutParams);
        LayoutParams otherParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        otherParams.leftMargin = (int)getResources().getDimension(R.dimen.x80);
        otherParams.topMargin = (int)getResources().getDimension(R.dimen.x40);
        otherParams.addRule(BELOW, R.id.rl_chat_left);
        otherParams.addRule(ALIGN_PARENT_LEFT);
        // With both BELOW and ALIGN_PARENT_BOTTOM set, this bubble's top follows the first bubble
        // and its bottom follows the parent's bottom edge.
        otherParams.addRule(ALIGN_PARENT_BOTTOM);
        otherLayout.setLayoutParams(otherParams);

        if (!expanded) {
            helpLayout.setVisibility(View.GONE);
        } else {
            helpLayout.setVisibility(View.VISIBLE);
            LayoutParams helpLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            helpLayoutParams.addRule(CENTER_HORIZONTAL);
            helpLayoutParams.topMargin = (int)getResources().getDimension(R.dimen.x80);
            helpLayout.setLayoutParams(helpLayoutParams);
            helpLayout.setOrientation(LinearLayout.VERTICAL);
            helpLayout.setGravity(Gravity.CENTER_VERTICAL);
        }
        // Both bubble texts are capped at the x600 width in pixels, so long messages wrap instead
        // of widening the bubbles.
        chatSelfText.setMaxWidth((int)getResources().getDimension(R.dimen.x600));
        chatOtherText.setMaxWidth((int)getResources().getDimension(R.dimen.x600));
    }
}
