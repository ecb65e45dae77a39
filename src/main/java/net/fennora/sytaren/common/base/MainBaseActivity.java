/*
 * Base activity that tracks whether it is resumed through isShowing and registers itself with
 * CheckFrontAppUtils on each resume; subclasses supply startHomeActivity.
 */
package net.fennora.sytaren.common.base;

import androidx.appcompat.app.AppCompatActivity;

import net.fennora.sytaren.common.utils.CheckFrontAppUtils;

public abstract class MainBaseActivity extends AppCompatActivity {
    public boolean isShowing;

    public abstract void startHomeActivity();

    @Override
    public void onPause() {
        super.onPause();
        isShowing = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowing = true;
        CheckFrontAppUtils.setCurrentActivity(this);
    }

}
