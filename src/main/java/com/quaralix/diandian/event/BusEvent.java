/*
 * Carries an integer code and an arbitrary payload; RxBus.post emits it and the code-filtered
 * toObservable unpacks it.
 */
package com.quaralix.diandian.event;

public class BusEvent {

    private int code;
    private Object object;

    public BusEvent(int code, Object object) {
        this.code = code;
        this.object = object;
    }

    public BusEvent() {

    }

    public int getCode() {
        return code;
    }

    public Object getObject() {
        return object;
    }
}
