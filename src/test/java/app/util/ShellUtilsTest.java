package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Shell commands run in one sh process, with their output handed back. */
public class ShellUtilsTest {

    /** More output than a pipe holds (64 KiB) comes back whole, and the command's exit code with it. */
    @Test(timeout = 60000)
    public void aLongOutputIsHandedBack() {
        ShellUtils.CommandResult result = ShellUtils.execCommand("seq 1 30000", false);
        assertEquals(0, result.result);
        // the lines are joined without breaks
        assertTrue(result.successMsg.startsWith("12345"));
        assertTrue(result.successMsg.endsWith("2999930000"));
        assertEquals("", result.errorMsg);
    }
}
