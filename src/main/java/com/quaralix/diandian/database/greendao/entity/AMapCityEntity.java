/*
 * Plain holder of one area row: a storage key, the row's own id, its names and codes, and its
 * level and parent. The IndexableEntity methods send the list library's index field to name and
 * the pinyin it computes to firstPY, so indexing writes into this object's own fields.
 */
package com.quaralix.diandian.database.greendao.entity;

import java.io.Serializable;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * One row of the AMap administrative area table (province, city or district), imported from
 * dele_area.json. It is also the item type of the indexed city and district lists, where it is
 * indexed by name.
 */
public class AMapCityEntity implements Serializable, IndexableEntity {

    /**
     * Fixed so a serialized copy still reads back after compatible field changes; otherwise the
     * JVM derives the value from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This stays null until the row is stored, which is how an entity that is not yet saved is
     * recognised.
     */
    private Long entityId;
    /**
     * Kept apart from entityId; setting one never changes the other.
     */
    private int id;
    private String name;
    /**
     * Filled through setFieldPinyinIndexBy, so it may stay null until the indexed list has
     * processed the row.
     */
    private String firstPY;
    private String adcode;
    private String citycode;
    private String level;
    private String parent;

    public AMapCityEntity(Long entityId, int id, String name, String firstPY, String adcode,
            String citycode, String level, String parent) {
        this.entityId = entityId;
        this.id = id;
        this.name = name;
        this.firstPY = firstPY;
        this.adcode = adcode;
        this.citycode = citycode;
        this.level = level;
        this.parent = parent;
    }

    /**
     * Leaves entityId null, so a row built this way counts as unsaved.
     */
    public AMapCityEntity() {
    }

    public Long getEntityId() {
        return this.entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstPY() {
        return this.firstPY;
    }

    public void setFirstPY(String firstPY) {
        this.firstPY = firstPY;
    }

    public String getAdcode() {
        return this.adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getCitycode() {
        return this.citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getLevel() {
        return this.level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getParent() {
        return this.parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Any index value written here also replaces the display name, because both are the same
        // field.
        this.name = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        // Replaces firstPY outright, so a value set by hand is lost whenever the list library
        // calls this.
        this.firstPY = pinyin;
    }

    @Override
    public String toString() {
        return "AMapCityEntity{" +
                "entityId=" + entityId +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", firstPY='" + firstPY + '\'' +
                ", adcode='" + adcode + '\'' +
                ", citycode='" + citycode + '\'' +
                ", level='" + level + '\'' +
                ", parent='" + parent + '\'' +
                '}';
    }
}
