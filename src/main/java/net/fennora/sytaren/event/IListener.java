package net.fennora.sytaren.event;

import androidx.annotation.Keep;

/**
 * @Class IListener
 * 监听器或事件处理接口
 */
@Keep
public interface IListener<T> {

    /**
     * @MethodName addListener
     * 添加监听器
     */
    void addListener(T t);

    /**
     * @MethodName removeListener
     * 移除监听器
     */
    void removeListener(T t);

}
