/*
 * Gives API classes one CompositeDisposable that collects RxJava subscriptions, so release()
 * cancels them all at once. Null additions are ignored, and RxJava disposes at once anything added
 * after release.
 */
package com.obrenix.phonegt.network.api;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseApi {
    /**
     * 可以通过该对象添加订阅Disposable对象.
     * 可以用来管理所有添加的订阅, 统一取消订阅.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * 添加订阅
     */
    public void addDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * 释放数据.
     */
    public void release() {
        mCompositeDisposable.dispose();
    }
}
