package net.fennora.sytaren.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The rounded channel picture of the IM channel list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChannelDisplayImageViewTest {

    @Test
    public void pictureFillsAViewPlacedAwayFromItsParentsCorner() {
        ChannelDisplayImageView view = new ChannelDisplayImageView(RuntimeEnvironment.getApplication());
        Bitmap picture = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        view.setImageBitmap(picture);
        view.layout(100, 100, 200, 200);

        Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));

        assertEquals(Color.RED, screen.getPixel(50, 50));
    }
}
