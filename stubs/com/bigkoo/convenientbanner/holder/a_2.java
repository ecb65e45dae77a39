// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): the page maker under its shrunk name.
package com.bigkoo.convenientbanner.holder;

public interface a_2 extends CBViewHolderCreator {
}
