/*
 * Holds a view resource id, a position index and an ImTabView, all set once by the constructor and
 * afterwards only read through the three getters.
 */
package net.fennora.sytaren.im.entity;

import androidx.annotation.IdRes;

import net.fennora.sytaren.im.view.ImTabView;

public class ChildEntity {
    @IdRes
    private int idRes;
    private int index;
    private ImTabView tabView;

    public ChildEntity(@IdRes int idRes, int index, ImTabView tabView) {
        this.idRes = idRes;
        this.index = index;
        this.tabView = tabView;
    }

    public int getIdRes() {
        return idRes;
    }

    public int getIndex() {
        return index;
    }

    public ImTabView getTabView() {
        return tabView;
    }
}
