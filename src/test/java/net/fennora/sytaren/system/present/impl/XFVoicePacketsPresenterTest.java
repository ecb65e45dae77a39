package net.fennora.sytaren.system.present.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import net.fennora.sytaren.speech.model.XfVoiceResourceEntity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A voice pack's row state follows whether its file is in the voice resource directory. */
@RunWith(RobolectricTestRunner.class)
public class XFVoicePacketsPresenterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aDownloadedPackThatIsNotInUseShowsAsOnDisk() throws IOException {
        File resDir = folder.newFolder("TTSRes");
        assertTrue(new File(resDir, "xiaofeng.irf").createNewFile());
        XfVoiceResourceEntity pack = new XfVoiceResourceEntity();
        pack.setFilePath(resDir.getAbsolutePath());
        pack.setFileName("xiaofeng.irf");
        pack.setRole(62420);
        pack.setDownload_url("http://storage.example/voice/xiaofeng.irf");

        XFVoicePacketsPresenter presenter = new XFVoicePacketsPresenter(RuntimeEnvironment.getApplication(), null);

        assertEquals(4, presenter.getItemStatus(pack));
    }
}
