// Stand-in for the XDroid-style event bus interface.
package com.xiaochao.lcrapiddeveloplibrary.event;

import rx.Observable;

public interface IBus {

    void post(IEvent event);

    <T extends IEvent> Observable<T> toObservable(Class<T> c);

    interface IEvent {
        int getTag();
    }
}
