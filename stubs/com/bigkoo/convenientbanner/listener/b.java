// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): the page-tap listener under its shrunk name.
package com.bigkoo.convenientbanner.listener;

public interface b extends OnItemClickListener {
    void c(int position);

    @Override
    default void onItemClick(int position) {
        c(position);
    }
}
