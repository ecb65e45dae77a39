/*
 * Authorization entry that can also stand for a section title or an empty-section placeholder in a
 * multi-type list. getItemType chooses the row type from the inherited grantType and the title
 * flags.
 */
package com.rentafen.car_maintenance.telematics007.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pribenia.megasdk.api.vehicle.entity.AuthorizationInfo;

public class AuthItem extends AuthorizationInfo implements MultiItemEntity {
    public static final int VKLIST_TITLE = 1;
    public static final int VKLIST_DETAIL = 2;
    public static final int VKLIST_EMPTY = 3;

    public void setTitle_homie(boolean title_homie) {
        isTitle_homie = title_homie;
    }

    public void setTitle_guest(boolean title_guest) {
        isTitle_guest = title_guest;
    }

    public void setEmpty_homie(boolean empty_homie) {
        isEmpty_homie = empty_homie;
    }

    public void setEmpty_guest(boolean empty_guest) {
        isEmpty_guest = empty_guest;
    }

    public boolean isTitle_homie = false;
    public boolean isTitle_guest = false;
    public boolean isEmpty_homie = false;
    public boolean isEmpty_guest = false;

    @Override
    public int getItemType() {

        // A non-null grantType wins over all flags. An item with neither grantType nor a title
        // flag becomes VKLIST_EMPTY, including one where only an empty flag is set; the isEmpty
        // flags are not read here.
        if (grantType != null) {
            return VKLIST_DETAIL;
        } else if (isTitle_homie || isTitle_guest) {
            return VKLIST_TITLE;
        }
        return VKLIST_EMPTY;
    }

}
