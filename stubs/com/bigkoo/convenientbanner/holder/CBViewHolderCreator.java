// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): makes the banner's pages.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
