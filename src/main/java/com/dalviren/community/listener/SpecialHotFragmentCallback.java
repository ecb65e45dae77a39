package com.dalviren.community.listener;

import com.lanrifen.common.bean.SpecialArticleDetailBean;

/** What the special page tells its host: how far it scrolled and the loaded special. */
public interface SpecialHotFragmentCallback {
    void OnScrollCallback(int height, int scrollY);

    void onDatailDataChange(SpecialArticleDetailBean bean);
}
