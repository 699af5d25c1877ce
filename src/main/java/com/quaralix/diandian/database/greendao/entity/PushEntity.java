/*
 * Carries one push message record as GreenDaoManager stores it: a nullable database key, the
 * message's unique id, and integer title and push type values.
 */
package com.quaralix.diandian.database.greendao.entity;

public class PushEntity {
    /**
     * Boxed so it can be null; the three-argument constructor leaves it null, and
     * GreenDaoManager.insertPushId builds every new record that way.
     */
    private Long entityId;
    /**
     * The value hasPushId matches on to decide whether an id has been seen before.
     */
    private long uniquelyId;
    /**
     * Held as an int, and insertPushId copies PushBean.getTitle() into it.
     */
    private int title;
    private int pushType;

    public PushEntity(long uniquelyId, int title, int pushType) {
        this.uniquelyId = uniquelyId;
        this.title = title;
        this.pushType = pushType;
    }

    public PushEntity(Long entityId, long uniquelyId, int title, int pushType) {
        this.entityId = entityId;
        this.uniquelyId = uniquelyId;
        this.title = title;
        this.pushType = pushType;
    }

    /**
     * No-argument form, leaving every field at its default value.
     */
    public PushEntity() {
    }

    public Long getEntityId() {
        return this.entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public long getUniquelyId() {
        return this.uniquelyId;
    }

    public void setUniquelyId(long uniquelyId) {
        this.uniquelyId = uniquelyId;
    }

    public int getTitle() {
        return this.title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getPushType() {
        return this.pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    @Override
    public String toString() {
        return "PushEntity{" +
                "entityId=" + entityId +
                ", uniquelyId=" + uniquelyId +
                ", title=" + title +
                ", pushType=" + pushType +
                '}';
    }
}
