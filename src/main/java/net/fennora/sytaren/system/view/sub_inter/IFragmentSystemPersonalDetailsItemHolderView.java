/*
 * Declares a details row exposing its non-null name, text or avatar display, and content loading
 * with optional cache.
 */
package net.fennora.sytaren.system.view.sub_inter;

import androidx.annotation.NonNull;

import net.fennora.sytaren.system.BaseSystemView;

public interface IFragmentSystemPersonalDetailsItemHolderView extends BaseSystemView {

    @NonNull
    String getTvItemName();
    void showTvContent();
    void showAvatar();
    void setItemContent(int method, boolean useCache);
}
