package net.fennora.sytaren.system.view.sub_inter;

import net.fennora.sytaren.system.view.inter.IClickTopLeftButton;
import net.fennora.sytaren.system.view.inter.ISetTopTitle;

/** The points-mall page: a top bar and the mall's web page. */
public interface IIntegralFragmentTopView extends ISetTopTitle, IClickTopLeftButton {
    /** Loads the mall's web page. */
    void showContent();
}
