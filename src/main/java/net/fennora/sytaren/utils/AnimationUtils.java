package net.fennora.sytaren.utils;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Shows or hides a view with an animation: a fade, or a slide from below (the _DOWN states).
 */
public class AnimationUtils {

    public enum AnimationState {
        STATE_SHOW,
        STATE_HIDDEN,
        STATE_SHOW_DOWN,
        STATE_HIDDEN_DOWN
    }

    private AnimationUtils() {
    }

    public static void showAndHiddenAnimation(@NonNull View view, @NonNull AnimationState state, long duration) {
        view.animate().cancel();
        switch (state) {
            case STATE_SHOW:
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
                view.animate().alpha(1f).setDuration(duration).start();
                break;
            case STATE_HIDDEN:
                view.animate().alpha(0f).setDuration(duration)
                        .withEndAction(() -> view.setVisibility(View.GONE)).start();
                break;
            case STATE_SHOW_DOWN:
                view.setVisibility(View.VISIBLE);
                view.setTranslationY(view.getHeight() > 0 ? view.getHeight() : 100f);
                view.animate().translationY(0f).setDuration(duration).start();
                break;
            case STATE_HIDDEN_DOWN:
                view.animate().translationY(view.getHeight() > 0 ? view.getHeight() : 100f).setDuration(duration)
                        .withEndAction(() -> view.setVisibility(View.GONE)).start();
                break;
            default:
                break;
        }
    }
}
