/*
 * Shows the user agreement and privacy policy as a DialogFragment added into a caller-chosen
 * container. Its body is an HTML asset with an app-name marker and format placeholders. showHtml
 * fills the placeholders with the agreement and policy values from KeyConfig. It then lays a
 * ClickableSpan over each link so that a tap hands the URL to the listener. The same view is
 * reused for a final-notice step through showReConfirm, and the agree, disagree and dismiss events
 * all go to UserAgreeActionListener.
 */
package net.fennora.sytaren.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.utils.Config;
import net.fennora.custom.home.utils.OutlineProvider;

public class UserAgreementAndPrivacyPolicyDialog extends DialogFragment {
    public static final String TAG = "UserAgreementAndPrivacyPolicyDialog";
    public UserAgreeActionListener listener;
    private TextView titleText;
    private TextView contentText;
    private TextView notAgreeText;
    private TextView agreeText;

    /**
     * The whole text passes through String.format with two arguments, the agreement value and then
     * the policy value. A literal percent sign in an asset therefore has to be written as %%.
     */
    private void showHtml(String html) {
        final CharSequence sequence = Html.fromHtml(String.format(html, KeyConfig.get().getUserAgreement(), KeyConfig.get().getUserPrivacyPolicy()));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sequence);
                /*获取所有的url的位置信息*/
        final URLSpan[] spans = spannableStringBuilder.getSpans(0, sequence.length(), URLSpan.class);
                /*循环出所有的链接地址*/
        for (final URLSpan span : spans) {
                    /*获取此链接在原文串起始位置*/
            int spanStart = spannableStringBuilder.getSpanStart(span);
                    /*获取此链接在原文串结尾位置*/
            int spanEnd = spannableStringBuilder.getSpanEnd(span);
            int spanFlags = spannableStringBuilder.getSpanFlags(span);
                    /*重新添加点击格式*/
            spannableStringBuilder.setSpan(new ClickableSpan() {
                // The added span forwards the link's original URL to the listener. With no
                // listener, this span does nothing.
                @Override
                public void onClick(@NonNull View widget) {
                    if(listener != null) {
                        String url = span.getURL();
                        listener.onUrlClick(url);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Links take the focus text colour with no underline. getResources needs the
                    // fragment to be attached, which holds while its view is showing.
                    ds.setColor(getResources().getColor(R.color.C_Text_Focus));
                    ds.setUnderlineText(false);
                }
            }, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
                /*将可以点击的内容添加控件中*/
        contentText.setAutoLinkMask(Linkify.WEB_URLS);
        // Setting the auto-link mask before setText makes plain web addresses in the text
        // clickable as well.
        contentText.setText(spannableStringBuilder);
                /*必须加这句，否则不可点击*/
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Joins the asset's lines without line separators. On an IOException it prints the trace and
     * returns whatever was read so far, possibly an empty string.
     */
    private String readAsset(Context context, String fileName) {
        StringBuffer strBuf = new StringBuffer();
        try {
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
            String line;
            while ((line= bufReader.readLine()) != null)
                strBuf.append(line);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strBuf.toString();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager, which adds it into the
        // container given to show.
        return inflater.inflate(R.layout.layout_useragreement_privacypolicy, container, false);
    }

    /**
     * The listener's onDismiss fires whenever the view is torn down, for example when the fragment
     * is removed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Binds the views and button listeners, then starts on the agreement text. showReConfirm and
     * showUserAgreement depend on the fields set here, so they must not be called before this
     * runs.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OutlineProvider.clipRoundRect(view.findViewById(R.id.ll_content), R.dimen.r_2);
        titleText = view.findViewById(R.id.title);
        titleText.setText(R.string.user_agreement_and_privacy_policy);
        contentText = view.findViewById(R.id.content);
        notAgreeText = view.findViewById(R.id.not_agree);
        notAgreeText.setOnClickListener(v -> {
            if(listener != null) {
                listener.onDisagree();
            }
        });
        agreeText = view.findViewById(R.id.agree);
        agreeText.setOnClickListener(v -> {
            if(listener != null) {
                listener.onAgree();
            }
        });
        showUserAgreement();
    }

    public void setListener(UserAgreeActionListener listener) {
        this.listener = listener;
    }

    public void show(FragmentActivity activity, @IdRes int containerRes) {
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, at the cost of that transaction not being restored.
        activity.getSupportFragmentManager().beginTransaction().add(containerRes, this, TAG).commitAllowingStateLoss();
    }

    /**
     * Reuses the open dialog as a final prompt, relabelling the buttons to exit and continue and
     * loading a second asset.
     */
    public void showReConfirm() {
        titleText.setText(R.string.final_notice);
        notAgreeText.setText(R.string.exit_app);
        agreeText.setText(R.string.agree_continue);
        // The app name replaces #APPNAME before showHtml formats the text, so the replacement is
        // itself subject to String.format.
        showHtml(readAsset(getContext(), "reconfirm.html").replace("#APPNAME", Config.get().getAppNameStr(R.string.app_name)));
    }

    public void showUserAgreement() {
        titleText.setText(R.string.user_agreement_and_privacy_policy);
        notAgreeText.setText(R.string.disagree);
        agreeText.setText(R.string.agree);
        showHtml(readAsset(getContext(), "user_agree.html").replace("#APPNAME", Config.get().getAppNameStr(R.string.app_name)));
    }
}
