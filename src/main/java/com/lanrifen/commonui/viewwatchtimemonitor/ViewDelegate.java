/*
 * Keeps one lazily created instance whose execute() builds a RecyclerView, wraps it in a logging
 * proxy and calls one scrolling method through that proxy, so the handler's before and after logs
 * surround the call.
 */
package com.lanrifen.commonui.viewwatchtimemonitor;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.rentafen.toolkit.app.AppInfoManager;

import java.lang.reflect.Proxy;

/**
 * 具体实现类
 */
public class ViewDelegate {
    public static ViewDelegate mInstance;

    /**
     * Being synchronized, only one thread can create the instance on the first call; later calls
     * return the stored one.
     */
    public static synchronized ViewDelegate getInstance() {
        if (null == mInstance) {
            mInstance = new ViewDelegate();
        }

        return mInstance;
    }

    public void execute() {
        RecyclerView recyclerView = new RecyclerView(AppInfoManager.getInstance().getContext());
        MyInvocationHandler invocationHandler = new MyInvocationHandler(recyclerView);
        // The proxy implements the interfaces RecyclerView declares directly, and the cast works
        // only if ScrollingView is among them; every call on it then runs through
        // MyInvocationHandler.invoke.
        ScrollingView scrollingView = (ScrollingView) Proxy.newProxyInstance(MyInvocationHandler.class.getClassLoader(),
                RecyclerView.class.getInterfaces(), invocationHandler);
        scrollingView.computeHorizontalScrollRange();
    }
}
