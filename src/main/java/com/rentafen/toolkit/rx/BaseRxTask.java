package com.rentafen.toolkit.rx;

import io.reactivex.disposables.Disposable;

/**
 * RxJava工具类使用接口
 * 这个类的目的就是，让使用Rxjava的代码更加简洁
 *
 * @param <T> 泛型，任务要返回的对象
 */
public interface BaseRxTask<T> {

    /**
     * 任务开始，进入线程池，此时通常可以显示进度框
     *
     * @param disposable 任务的disposable，可以取消任务
     */
    void onStart(Disposable disposable);

    /**
     * 任务中的内容
     *
     * @return 返回一个对象，表示任务的结果
     */
    T doWork() throws Exception;

    /**
     * 任务成功，返回对象在onSuccess中传递
     *
     * @param t 执行结果
     */
    void onSuccess(T t);

    /**
     * 任务完成，此时可以在这里关闭进度框
     */
    void onComplete();

    /**
     * 任务失败，此时可以弹框提示错误
     *
     * @param e 错误消息
     */
    void onFailed(Throwable e);
}
