package com.bigkoo.katafoundation.view;

/**
 * The standard load-more row (same as {@link CommonLoadMoreView}).
 */
public class DefaultLoadMoreView extends CommonLoadMoreView {
}
