package com.quariria.key.business.pool;

/**
 * Description：Placeholder
 */

public final class Placeholder {//多例占位对象
}
