/*
 * Provides one process-wide event bus. send and post push values into a single serialized
 * PublishSubject, and the toObservable overloads return views of that stream, optionally narrowed
 * by class or by BusEvent code. Subscribers only see values sent after they subscribe.
 */
package com.quaralix.diandian.event;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {

    /**
     * Volatile so the double-checked locking in getDefault cannot expose a partly built instance
     * to another thread.
     */
    private static volatile RxBus instance;

    /**
     * SerializedSubject lets send and post be called from several threads without breaking the
     * subject's sequential onNext contract.
     */
    private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

    private RxBus() {

    }

    public static RxBus getDefault() {
        if(instance==null){
            synchronized (RxBus.class){
                if(instance==null){
                    instance=new RxBus();
                }
            }
        }
        return instance;
    }
    /**
     * 发送消息
     */
    public void send(Object o) {
        subject.onNext(o);
    }
    /**
     * 返回被观察者
     */
    public Observable<Object> toObservable() {
        return subject;
    }
    /**
     * 只接收一类型（某个类）的消息
     */
    public <T> Observable<T> toObservable(Class<T> type) {
        return subject.ofType(type);
    }

    /**
     * 发送消息
     * @param code code
     * @param object object
     */
    public void post(int code, Object object){
        subject.onNext(new BusEvent(code,object));
    }

    /**
     * Keeps BusEvents whose code matches and whose payload is an instance of type, then emits the
     * payload cast to T. A null payload fails isInstance, so it is dropped.
     */
    public <T>Observable<T> toObservable(final int code, final Class<T> type){
        return subject.ofType(BusEvent.class).filter(new Func1<BusEvent, Boolean>() {
            @Override
            public Boolean call(BusEvent busEvent) {
                return busEvent.getCode()==code&&type.isInstance(busEvent.getObject());
            }
        }).map(new Func1<BusEvent, Object>() {
            @Override
            public Object call(BusEvent busEvent) {
                return busEvent.getObject();
            }
        }).cast(type);
    }

    public boolean hasObservers(){
        return subject.hasObservers();
    }

}
