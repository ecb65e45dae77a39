/*
 * Contract for mentioning a person: open the picker page, then handle the chosen item.
 */
package com.lanrifen.commonui.richtext.are.strategies;

public interface AtStrategy {

    void openAtPage();

    /**
     * 从@人搜索列表选择了一个人
     * @return 返回true说明本函数完成了@的插入；返回false说明插入已被取消
     */
    boolean onItemSelected(Object item);
}
