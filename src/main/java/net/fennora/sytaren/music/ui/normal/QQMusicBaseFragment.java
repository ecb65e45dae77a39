package net.fennora.sytaren.music.ui.normal;

import net.fennora.sytaren.common.base.BaseFragment;

/** Base of the QQ Music pages (home, list, rank, search); QQMusicApi checks for it to tell that a QQ Music page is on top. */
public abstract class QQMusicBaseFragment extends BaseFragment {
}
