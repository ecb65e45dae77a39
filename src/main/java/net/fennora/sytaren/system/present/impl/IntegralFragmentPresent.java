package net.fennora.sytaren.system.present.impl;

import net.fennora.sytaren.system.present.BasePresent;
import net.fennora.sytaren.system.view.sub_inter.IIntegralFragmentTopView;

/** Presenter of the points-mall page; the page itself builds and loads the web page. */
public class IntegralFragmentPresent implements BasePresent {
    private final IIntegralFragmentTopView view;

    public IntegralFragmentPresent(IIntegralFragmentTopView view) {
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

    public void showContent() {
        view.showContent();
    }

    /** The top bar's back button. */
    public void clickRlLeft() {
        view.onClickTopLeftButton();
    }
}
