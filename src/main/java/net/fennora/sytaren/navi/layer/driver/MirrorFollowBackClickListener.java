/*
 * On click, forwards a back press to the shared layer manager; the driver passed to the
 * constructor is not stored.
 */
package net.fennora.sytaren.navi.layer.driver;

import android.view.View;

import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.view.OnSingleClickListener;

class MirrorFollowBackClickListener extends OnSingleClickListener {
    public MirrorFollowBackClickListener(MirrorFollowDriver driver) {
    }

    @Override
    public void onSingleClick(View v) {
        LayerManager.get().pressMirrorBack();
    }
}
