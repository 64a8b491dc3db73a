// Stand-in for the XDroid-style API subscriber: every error reaches onFail as a NetError.
package com.xiaochao.lcrapiddeveloplibrary.net;

import rx.Subscriber;

public abstract class ApiSubcriber<T> extends Subscriber<T> {

    protected abstract void onFail(NetError error);

    @Override
    public void onError(Throwable e) {
        onFail(NetError.of(e));
    }

    @Override
    public void onCompleted() {
    }
}
