/*
 * A plain holder with getters and setters for the four push fields and no annotations, so whatever
 * fills it must match the field names exactly. title is an int code rather than text, and
 * uniquelyId is a long; both are left at 0 if never set.
 */
package com.quaralix.diandian.thirdparty.getui;

/**
 * A push message as the server sends it through JPush or Getui. title tells what happened to the
 * order; uniquelyId lets a message that arrives twice be dropped.
 */
public class PushBean {
    private long uniquelyId;
    private int title;
    private int pushType;
    private String content;

    public long getUniquelyId() {
        return uniquelyId;
    }

    public void setUniquelyId(long uniquelyId) {
        this.uniquelyId = uniquelyId;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "PushBean{" +
                "uniquelyId=" + uniquelyId +
                ", title=" + title +
                ", pushType=" + pushType +
                ", content='" + content + '\'' +
                '}';
    }
}
