/*
 * Contract for topics: open the topic page, then handle the chosen item.
 */
package com.lanrifen.commonui.richtext.are.strategies;

public interface JingStrategy {

    void openJingPage();

    /**
     * 在话题搜索列表选择了一个话题
     * @return 返回true说明本函数完成了#的插入；返回false说明插入已被取消
     */
    boolean onItemSelected(Object item);
}
