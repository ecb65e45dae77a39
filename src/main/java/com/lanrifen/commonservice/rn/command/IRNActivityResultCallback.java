package com.lanrifen.commonservice.rn.command;

import android.content.Intent;

/**
 * Receives the result of an activity that an RN page started.
 */
public interface IRNActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
