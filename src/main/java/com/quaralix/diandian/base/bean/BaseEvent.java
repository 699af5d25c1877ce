/*
 * Immutable pair for the event bus. Both fields are final, so one event can reach several
 * receivers unchanged; each receiver compares getRequestCode with its own codes before it uses
 * getContent.
 */
package com.quaralix.diandian.base.bean;

/**
 * EventBus payload: a request code telling receivers what the content is, and the content.
 */
public class BaseEvent<T> {
    private final int requestCode;
    private final T content;

    public BaseEvent(int requestCode, T content) {
        this.requestCode = requestCode;
        this.content = content;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public T getContent() {
        return content;
    }
}
