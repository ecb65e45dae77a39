/*
 * A MirrorBasePresentation for a given display and size. Its content is an InstrumentRootView
 * created in onCreate and added to the virtual_root frame of root_virtual_main. getRootView hands
 * that view to callers, and the lifecycle overrides only defer to the base class.
 */
package net.fennora.sytaren.mirror;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import net.fennora.sytaren.common.base.mirror.MirrorBasePresentation;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.view.InstrumentRootView;

public class InstrumentPresentation extends MirrorBasePresentation {

    private InstrumentRootView rootView;

    public InstrumentPresentation(Context context, Display display, int width, int height) {
        super(context, display, width, height);
    }

    @Override
    public String TAG() {
        return "InstrumentPresentation";
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.root_virtual_main);
        FrameLayout _virtual_root = findViewById(R.id.virtual_root);
        rootView = new InstrumentRootView(getContext());
        _virtual_root.addView(rootView);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    public void onReceiveNext() {
    }
}
