package net.fennora.sytaren.music.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;

import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The car screen's list of local albums (folders). */
@RunWith(RobolectricTestRunner.class)
public class MirrorLocalAlbumAdapterTest {

    @Test
    public void albumNamedWithoutFolderIsShown() {
        Application app = RuntimeEnvironment.getApplication();
        AudioAlbum album = new AudioAlbum();
        album.setName("Music");
        MirrorLocalAlbumAdapter adapter = new MirrorLocalAlbumAdapter(app);
        adapter.setData(Collections.singletonList(album));

        View row = adapter.getView(1, null, new FrameLayout(app));

        assertEquals("Music", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }
}
