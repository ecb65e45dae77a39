/*
 * Invite sharing view built on BaseKtView rather than the list or detail bases; it receives the
 * invite code and the share poster data.
 */
package com.dalviren.community.iview;

import com.bigkoo.katafoundation.kt.BaseKtView;
import com.lanrifen.common.bean.InviteCodeBean;
import com.dalviren.community.bean.SharePosterBean;

public interface MyInviteShareView extends BaseKtView {
    void onGetInviteCodeSuccess(InviteCodeBean bean);

    void onGetSharePoster(SharePosterBean bean);
}
