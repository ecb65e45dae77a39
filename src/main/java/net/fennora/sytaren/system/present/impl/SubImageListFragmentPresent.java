package net.fennora.sytaren.system.present.impl;

import net.fennora.sytaren.system.present.BasePresent;
import net.fennora.sytaren.system.view.sub_inter.ISubImageListView;

/**
 * Presenter of the photo list of one album. The list comes with the page's arguments, so there is
 * nothing to load.
 */
public class SubImageListFragmentPresent implements BasePresent {
    private final ISubImageListView view;

    public SubImageListFragmentPresent(ISubImageListView view) {
        this.view = view;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }
}
