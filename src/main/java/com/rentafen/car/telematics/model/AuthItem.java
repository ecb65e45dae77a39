/*
 * Adapts an authorization record into a row of a multi-type list: getItemType chooses a title,
 * detail or empty row. The choice comes from the inherited grantType and two title flags, which
 * the list-building code sets through the boolean setters.
 */
package com.rentafen.car.telematics.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pribenia.megasdk.api.vehicle.entity.AuthorizationInfo;
import com.meituan.robust.ChangeQuickRedirect;

/** 授权列表item */
public class AuthItem extends AuthorizationInfo implements MultiItemEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 标题头 */
    public static final int VKLIST_TITLE = 1;

    /** 详细数据类型 */
    public static final int VKLIST_DETAIL = 2;

    /** 空数据类型 */
    public static final int VKLIST_EMPTY = 3;

    /**
     * grantType takes priority: a non-null grantType gives a detail row even when a title flag is
     * set. Only when grantType is null does either title flag give a title row; otherwise the row
     * is empty. The isEmpty flags are never read here.
     */
    @Override
    public int getItemType() {
        if (grantType != null) {
            return VKLIST_DETAIL;
        } else if (isTitle_homie || isTitle_guest) {
            return VKLIST_TITLE;
        } else {
            return VKLIST_EMPTY;
        }
    }

    /** 是否是标题头--是家里人的（共管） */
    public boolean isTitle_homie = false;

    /** 是否是标题头--是访客 */
    public boolean isTitle_guest = false;

    /** 是否是空数据--家里人的 */
    public boolean isEmpty_homie = false;

    /** 是否是空数据--访客的 */
    public boolean isEmpty_guest = false;

    public void setTitle_homie(boolean title) {
        isTitle_homie = title;
    }

    public void setTitle_guest(boolean title) {
        isTitle_guest = title;
    }

    public void setEmpty_homie(boolean isEmpty) {
        this.isEmpty_homie = isEmpty;
    }

    public void setEmpty_guest(boolean isEmpty) {
        this.isEmpty_guest = isEmpty;
    }
}
