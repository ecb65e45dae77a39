package tv.danmaku.android.log.cache;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Writing the day's log file while the periodic flush runs. */
@RunWith(RobolectricTestRunner.class)
public class DayExpiredCacheTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void flushReturnsWhileThePeriodicFlushIsDue() throws Exception {
        File logDir = tmp.newFolder("blog");
        DayExpiredCache cache = new DayExpiredCache(logDir, new File(logDir, "cache"), 1 << 20, 7, 1, false);
        OutputStream out = cache.openStream("20240501");
        byte[] line = "a log line\n".getBytes(StandardCharsets.UTF_8);

        FutureTask<Void> logging = new FutureTask<>(() -> {
            for (int i = 0; i < 2000; i++) {
                out.write(line);
                out.flush();
            }
            return null;
        });
        Thread logger = new Thread(logging);
        logger.setDaemon(true);
        logger.start();

        // Throws a TimeoutException when a flush never returns.
        logging.get(30, TimeUnit.SECONDS);
    }
}
