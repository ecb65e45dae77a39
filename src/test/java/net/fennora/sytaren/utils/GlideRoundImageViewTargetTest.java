package net.fennora.sytaren.utils;

import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Rounding a loaded picture for an image view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideRoundImageViewTargetTest {

    @Test
    public void pictureLoadedAtViewSizeIsNotRecycled() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        int[] colors = new int[40 * 40];
        Arrays.fill(colors, Color.RED);
        Bitmap loaded = Bitmap.createBitmap(colors, 40, 40, Bitmap.Config.ARGB_8888);

        new GlideRoundImageViewTarget(view, 8, 0).onResourceReady(loaded, null);

        assertFalse(loaded.isRecycled());
    }
}
