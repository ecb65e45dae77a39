package net.fennora.sytaren.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Rounded corners of pictures loaded through Glide. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideRoundTransformTest {

    @Test
    public void eachTransformKeepsItsOwnRadius() {
        Context context = RuntimeEnvironment.getApplication();
        GlideRoundTransform small = new GlideRoundTransform(context, 4);
        new GlideRoundTransform(context, 20);
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);

        Bitmap rounded = small.transform(new BitmapPoolAdapter(), picture, 40, 40);

        assertEquals(255, Color.alpha(rounded.getPixel(2, 2)));
    }
}
