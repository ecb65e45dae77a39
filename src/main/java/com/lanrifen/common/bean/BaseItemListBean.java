package com.lanrifen.common.bean;

import java.util.List;

/**
 * A list answer whose items are under "list".
 */
public class BaseItemListBean<T> {
    public List<T> list;
}
