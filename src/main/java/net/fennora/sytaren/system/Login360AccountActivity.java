package net.fennora.sytaren.system;

import android.app.Activity;
import android.os.Bundle;

/**
 * Sign-in page of the 360 account. The 360 account SDK that shows the sign-in is not part of this
 * build, so the page ends at once without an access token (result RESULT_CANCELED); the caller
 * then stays signed out. On success the SDK would return result 1000 with the "access_token" extra.
 */
public class Login360AccountActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
