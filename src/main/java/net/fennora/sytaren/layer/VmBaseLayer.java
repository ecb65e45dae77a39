/*
 * Base for the VM layers. It puts every subclass in the mirror map container and counts live
 * instances in one static counter shared by all subclasses. When a destroy brings the count back
 * to zero, the background presenter's skip-dialog flag is reset to false.
 */
package net.fennora.sytaren.layer;

import android.view.View;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.mirror.vm.VmBackgroundPresenter;
import net.fennora.sytaren.utils.L;

public abstract class VmBaseLayer extends BaseLayer {
    private static int onCreateCount = 0;
    @Override
    public int containerId() {
        return R.id.mirror_map_container;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        onCreateCount++;
        L.d("VmBaseLayer", "onCreate: onCreateCount=" + onCreateCount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onCreateCount--;
        L.d("VmBaseLayer", "onDestroy: onCreateCount=" + onCreateCount);
        if (onCreateCount == 0) {
            VmBackgroundPresenter.get().setSkipDialog(false);
        }
    }
}
