/*
 * AsyncTask that blocks its background thread for the number of milliseconds given as the first
 * argument.
 */
package app.ble.task;

import android.os.AsyncTask;

public class SleepTask extends AsyncTask<Long, Void, Void> {
    @Override
    public Void doInBackground(Long... times) {
        try {
            // Only times[0] is read, so executing with no arguments throws. An interrupt ends the
            // sleep early after the stack trace is printed.
            Thread.sleep(times[0]);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
