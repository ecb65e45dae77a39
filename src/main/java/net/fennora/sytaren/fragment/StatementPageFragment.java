/*
 * Shows the user-statement page: a styled statement text, a notice line that opens the user
 * agreement in a web view, and agree/refuse buttons. The "style" argument picks the layout: style
 * 0 (the default) shows the buttons, style 1 hides them and the inline title in favour of the
 * title bar, and style 2 also hides the notice. Agreeing sets agreed and goes back. onBackPressed
 * then reports the finish to the host BaseActivity. Refusing pauses music and closes the task. The
 * statement text is rebuilt on attach, on view recreation and on each theme change.
 */
package net.fennora.sytaren.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.view.CommonTitleView;
import net.fennora.sytaren.common.view.NormalWebviewFragment;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.music.qq.QQMusicController;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

/**
 * ClassName:   StatementPageFragment
 * Package:     net.fennora.sytaren.fragment
 * Description: 用户声明条款页面Fragment
 */
public final class StatementPageFragment extends BaseFragment implements
        CommonTitleView.OnTitleClickListener {
    @Nullable
    private SpannableString tipText;

    private RelativeLayout buttonLayout;
    private TextView contentText;
    private TextView okButton;
    private TextView refuseButton;
    private TextView noticeText;
    private TextView titleText;
    private CommonTitleView titleBar;
    private @Nullable
    Activity activity;

    /**
     * Set only by the agree button, before it triggers a back press. In the default style,
     * onBackPressed reads it to decide whether to report the finish and what to return.
     */
    public boolean agreed = false;

    private View rootLayout;

    /**
     * Read from the "style" argument in onViewCreated; a missing argument or missing key leaves 0,
     * the default layout with both buttons.
     */
    private int style;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        ThemeManager.get().getPhoneTheme();
        // Built on attach so onViewCreated can set it straight away. It is cleared in
        // onDestroyView and rebuilt on attach, in onViewCreated when cleared, or on a theme change.
        tipText = buildTipText();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_statement, container, false);
    }

    @NonNull
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v.getId() == R.id.statement_ok) {
                // Disabling first stops a repeated tap from agreeing twice while the back press
                // runs.
                okButton.setEnabled(false);
                // Must be true before the back press so that a later check of agreed sees the
                // agreement.
                agreed = true;
                activity.onBackPressed();
                MobclickAgent.onAction(NewMotion.GLOBAL_STATEMENT, "agree");
            } else if (v.getId() == R.id.statement_refuse) {
                MobclickAgent.onAction(NewMotion.GLOBAL_STATEMENT, "refuse");
                QQMusicController.getInstance(MainApplication.getInstance())
                        .pause("BTN_CLICK");
                // Closes the activity and removes its task from the recent-tasks list, rather than
                // only going back.
                activity.finishAndRemoveTask();
                L.d(getSelfTag(), "refuse,finishing................");
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is absent, so the default layout applies.
            style = arguments.getInt("style");
        }
        rootLayout = view.findViewById(R.id.ll_root);
        contentText = view.findViewById(R.id.statement_content);
        okButton = view.findViewById(R.id.statement_ok);
        refuseButton = view.findViewById(R.id.statement_refuse);
        noticeText = view.findViewById(R.id.statement_notice);
        titleBar = view.findViewById(R.id.ctv_title);
        buttonLayout = view.findViewById(R.id.statement_button);
        titleText = view.findViewById(R.id.tv_statement_title);
        ScrollView scrollView = view.findViewById(R.id.sv_content);
        // Opens the user agreement page. The same bundle goes to the web view fragment as its
        // arguments and to the bridge call.
        noticeText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                NormalWebviewFragment webviewFragment = new NormalWebviewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.statement_notice_title));
                bundle.putString("url", KeyConfig.get().getUserAgreement());
                webviewFragment.setArguments(bundle);
                ActivityBridge.getImpl().addFragment(webviewFragment, bundle);
            }
        });
        TextView notice = noticeText;
        // The notice is two resource strings joined, with only the second part coloured blue so it
        // reads as the link.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String notice1 = getString(R.string.statement_notice1);
        SpannableString s3 = new SpannableString(notice1);
        ssb.append(s3);

        String notice2 = getString(R.string.statement_notice2);
        SpannableString s4 = new SpannableString(notice2);
        s4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.f850_default_blue)), 0, s4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(s4);
        notice.setText(ssb);
        // Style 1 hides the buttons and swaps the inline title for the title bar; style 2 also
        // hides the notice link. Any other value keeps the layout as inflated.
        if (style == 1) {
            buttonLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
        } else if (style == 2) {
            buttonLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
            noticeText.setVisibility(View.GONE);
        }
        okButton.setOnClickListener(clickListener);
        refuseButton.setOnClickListener(clickListener);
        titleBar.setOnTitleClickListener(this);
        titleBar.setTitleText(R.string.statement_title);
        // Null here when the view was destroyed and recreated without a new attach, since
        // onDestroyView clears it.
        if (tipText == null) {
            tipText = buildTipText();
        }
        contentText.setText(tipText);
    }

    @NonNull
    private SpannableString buildTipText() {
        // The text is the tip string followed by the element string. The tip range gets the main
        // text colour and the rest gets the secondary colour. For a 10-character tip and a
        // 20-character element the spans cover [0,10) and [11,30), so index 10, the first element
        // character, takes neither span.
        SpannableString spannableString = new SpannableString(getString(R.string.statement_tip) + getString(R.string.statement_element));
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, getString(R.string.statement_tip).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.C_Text_Main)), 0, getString(R.string.statement_tip).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), getString(R.string.statement_tip).length() + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.C_Text_Scend)), getString(R.string.statement_tip).length() + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public String getSelfTag() {
        return "StatementPageFragment";
    }

    @Override
    public void onClickTitleBack() {
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onClickTitleCancel() {

    }

    @Override
    public void onClickTitleDone(boolean all) {

    }

    @Override
    public boolean onBackPressed() {
        // Styles 1 and 2 always return false. In the default style the method returns true until
        // the user agrees, and false after agreement, once it has told the host the statement page
        // is done.
        if (style == 1) {
            return false;
        } else if (style == 2) {
            return false;
        } else {
            if (agreed && activity != null) {
                ((BaseActivity) activity).onStatementPageFinish();
            }
            return !agreed;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The spans hold colours resolved at build time, so the text is dropped with the view and
        // rebuilt for the next one.
        tipText = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared on destroy; the back-title handler checks for null before using it.
        activity = null;
    }

    /**
     * Uses the views bound in onViewCreated, so it relies on the view already existing.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        rootLayout.setBackgroundColor(theme.color(R.color.C_Main_BG));

        titleText.setTextColor(theme.color(R.color.C_Text_Main));

        okButton.setTextColor(theme.color(R.color.C_Text_Main));
        okButton.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_button_base_bg));

        refuseButton.setTextColor(theme.color(R.color.C_Text_Scend));
        refuseButton.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_button_base_cancel_bg));

        // Rebuilding re-resolves the span colours, since the old spans keep the colours resolved
        // when they were built.
        tipText = buildTipText();
        titleBar.onThemeChanged(theme);
        contentText.setText(tipText);
    }
}
