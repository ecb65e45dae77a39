package com.dalviren.community.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;

/** A feed page of the recommend kind; its header data is asked for through the presenter with the page's own observers. */
public interface RecommendView extends BaseListRAMView {
}
