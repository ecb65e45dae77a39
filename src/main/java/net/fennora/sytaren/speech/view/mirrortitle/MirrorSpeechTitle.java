/*
 * A title bar that inflates a layout holding back and done buttons plus three animated indicator
 * views, and switches which indicator is visible according to a numeric speech state. The
 * constructor reads four dimensions from XML and finds the children. It then pushes those
 * dimensions to every indicator through OnDispatchListener.onDispatchData, so each indicator
 * builds its dots from the title's sizes. Button clicks are routed by view id to an optional
 * OnMirrorSpeechActionListener. Volume updates go straight to the listening indicator, and the
 * background follows setMode or theme changes, whichever ran last.
 */
package net.fennora.sytaren.speech.view.mirrortitle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.view.mirrortitle.SpeechLoading.VoiceBroadcastingView;
import net.fennora.sytaren.speech.view.mirrortitle.SpeechLoading.VoiceListeningView;
import net.fennora.sytaren.speech.view.mirrortitle.SpeechLoading.VoiceLoadingView;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.ScreenUtils;

public class MirrorSpeechTitle extends RelativeLayout implements OnThemeChangedListener {
    public static final int BLACK_MODE = 0;
    public static final int WHITE_MODE = 1;

    /**
     * Which indicator is showing: 0 listening, 1 loading, 2 broadcasting, as the switch in
     * setSpeechState maps them. It starts at 0 before any call.
     */
    private int speechState;

    @NonNull
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            int id = v.getId();
            if (id == R.id.iv_back) {
                if (actionListener != null) {
                    actionListener.onBackClick(v);
                }
            } else if (id == R.id.iv_done) {
                if (actionListener != null) {
                    actionListener.onDoneClick(v);
                }
            }
        }
    };
    private ImageView backButton;
    private ImageView doneButton;
    private VoiceLoadingView loadingView;
    private VoiceListeningView listeningView;
    private VoiceBroadcastingView broadcastingView;
    /**
     * Stays 0 when the attribute is absent, and VoiceLoadingView then keeps its own default;
     * maxScaleDistance works the same way for VoiceListeningView.
     */
    private float maxMoveDistance;
    private float maxScaleDistance;
    /**
     * Dot size and gap, read by all three indicators; they default to 10 dp and 15 dp when not set
     * in XML.
     */
    private float diameter;
    private float dotMargin;
    private OnMirrorSpeechActionListener actionListener;

    public MirrorSpeechTitle(@NonNull Context context) {
        this(context, null);
    }

    public MirrorSpeechTitle(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorSpeechTitle(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MirrorSpeechTitle);
        this.maxMoveDistance = typedArray.getDimension(R.styleable.MirrorSpeechTitle_maxMoveDistance, 0);
        this.maxScaleDistance = typedArray.getDimension(R.styleable.MirrorSpeechTitle_maxScaleDistance, 0);
        this.diameter = typedArray.getDimension(R.styleable.MirrorSpeechTitle_voiceChildWidth, ScreenUtils.dp2px(context, 10));
        this.dotMargin = typedArray.getDimension(R.styleable.MirrorSpeechTitle_voiceChildMargin, ScreenUtils.dp2px(context, 15));
        // The attributes are read and the array recycled before inflating, so the values are ready
        // when dispatchToChildren runs below.
        typedArray.recycle();
        inflate(context, R.layout.view_mirror_title_for_second, this);
        // findViews must run first, because dispatchToChildren and bindClickListeners both use the
        // fields it fills and would hit null fields otherwise.
        this.findViews();
        this.dispatchToChildren();
        this.bindClickListeners();
        // Both buttons start hidden; callers reveal them with setBackVisible and setDownVisible.
        this.setBackVisible(false);
        this.setDownVisible(false);
    }

    private void findViews() {
        backButton = findViewById(R.id.iv_back);
        doneButton = findViewById(R.id.iv_done);
        loadingView = findViewById(R.id.view_voice_loading);
        listeningView = findViewById(R.id.view_voice_listening);
        broadcastingView = findViewById(R.id.view_voice_broadcasting);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(clickListener);
        doneButton.setOnClickListener(clickListener);
    }

    public float getDiameter() {
        return diameter;
    }

    public float getDotMargin() {
        return dotMargin;
    }

    public float getMaxMoveDistance() {
        return maxMoveDistance;
    }

    public float getMaxScaleDistance() {
        return maxScaleDistance;
    }

    public int getSpeechState() {
        return speechState;
    }

    @Override
    public void onThemeChanged(Theme theme) {
        // The theme colour replaces whatever setMode last set, and a later setMode overrides it in
        // turn.
        this.setBackgroundColor(theme.color(R.color.voice_bg));
    }

    public void setBackVisible(boolean bBack) {
        if (bBack) backButton.setVisibility(View.VISIBLE);
        else backButton.setVisibility(View.GONE);
    }

    public void setDownSource(@DrawableRes int source) {
        doneButton.setImageResource(source);
    }

    public void setDownVisible(boolean bVisible) {
        if (bVisible) doneButton.setVisibility(View.VISIBLE);
        else doneButton.setVisibility(View.GONE);
    }

    public void setMode(@Mode int mode) {
        // Both known modes hide the back button; any other value leaves the background and buttons
        // unchanged.
        switch (mode) {
            case BLACK_MODE: {
                setBackgroundColor(Color.BLACK);
                this.setBackVisible(false);
                break;
            }
            case WHITE_MODE: {
                setBackgroundColor(Color.WHITE);
                this.setBackVisible(false);
                break;
            }
        }
    }

    public void setOnActionListener(OnMirrorSpeechActionListener listener) {
        this.actionListener = listener;
    }

    public void setSpeechState(int speechState) {
        // Repeating the current state does nothing. Because the field starts at 0, a first call
        // with 0 also returns here, leaving the children as the inflated layout made them.
        if (this.speechState == speechState) {
            return;
        }
        this.speechState = speechState;
        // Each case hides two indicators and shows the third; a value other than 0, 1 or 2 is
        // stored but changes no visibility.
        switch (this.speechState) {
            case 0:
                // listening
                loadingView.setVisibility(View.GONE);
                broadcastingView.setVisibility(View.GONE);
                listeningView.setVisibility(View.VISIBLE);
                break;
            case 1:
                // loading
                loadingView.setVisibility(View.VISIBLE);
                broadcastingView.setVisibility(View.GONE);
                listeningView.setVisibility(View.GONE);
                break;
            case 2:
                // broadcasting
                loadingView.setVisibility(View.GONE);
                broadcastingView.setVisibility(View.VISIBLE);
                listeningView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Forwarded regardless of speechState, so the listening indicator's target height is updated
     * even while it is hidden.
     */
    public void setVoiceVolume(int volume) {
        listeningView.setVolume(volume);
    }

    /**
     * Called once, from the constructor, after the dimensions are read; each indicator appends
     * four dots on every call.
     */
    private void dispatchToChildren() {
        listeningView.onDispatchData(this);
        loadingView.onDispatchData(this);
        broadcastingView.onDispatchData(this);
    }

    /**
     * Implemented by the indicators to pull dot size, gap and distances from the title.
     */
    public interface OnDispatchListener {
        void onDispatchData(@NonNull MirrorSpeechTitle title);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    /**
     * A class with empty methods rather than an interface, so callers override only the clicks
     * they need.
     */
    public static class OnMirrorSpeechActionListener {
        public void onBackClick(View v) {
        }

        public void onDoneClick(View v) {
        }
    }
}
