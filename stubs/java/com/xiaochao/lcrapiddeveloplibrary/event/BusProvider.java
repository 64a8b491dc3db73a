// Stand-in for the XDroid-style BusProvider: one RxJava-1 subject-backed bus, delivering on the posting thread.
package com.xiaochao.lcrapiddeveloplibrary.event;

import android.util.Log;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Like XDroid's bus, a single serialized PublishSubject filtered by event class; unlike it, a
 * RuntimeException from a subscriber's handler is caught and logged here instead of reaching Rx's
 * error path.
 */
public class BusProvider {
    private static final IBus BUS = new IBus() {
        private final Subject<IEvent, IEvent> subject = new SerializedSubject<>(PublishSubject.<IEvent>create());

        @Override
        public void post(IEvent event) {
            subject.onNext(event);
        }

        /** A subscriber whose handler throws is dropped and logged, so it cannot break the poster or other subscribers. */
        @Override
        public <T extends IEvent> Observable<T> toObservable(Class<T> c) {
            return subject.ofType(c).lift(new Observable.Operator<T, T>() {
                @Override
                public Subscriber<? super T> call(final Subscriber<? super T> child) {
                    return new Subscriber<T>(child) {
                        @Override
                        public void onNext(T t) {
                            try {
                                child.onNext(t);
                            } catch (RuntimeException e) {
                                Log.e("BusProvider", "event handler failed", e);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            child.onError(e);
                        }

                        @Override
                        public void onCompleted() {
                            child.onCompleted();
                        }
                    };
                }
            });
        }
    };

    public static IBus getBus() {
        return BUS;
    }
}
