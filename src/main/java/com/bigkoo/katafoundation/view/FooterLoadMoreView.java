package com.bigkoo.katafoundation.view;

/**
 * Load-more row used as a list footer; it shows the same states as {@link CommonLoadMoreView}.
 */
public class FooterLoadMoreView extends CommonLoadMoreView {
}
