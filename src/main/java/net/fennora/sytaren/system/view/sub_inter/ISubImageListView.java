package net.fennora.sytaren.system.view.sub_inter;

import net.fennora.sytaren.system.view.inter.IBaseAdapter;
import net.fennora.sytaren.system.view.inter.IClickTopLeftButton;
import net.fennora.sytaren.system.view.inter.ISetTopTitle;

/** Photo list of one album in the avatar picker. */
public interface ISubImageListView extends ISetTopTitle, IClickTopLeftButton, IBaseAdapter {
}
