/*
 * Models one joinable activity from the server's list; fastjson fills id and description through
 * the no-argument constructor and setters.
 */
package com.quaralix.diandian.main.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.bean.BaseBean;

/**
 * An activity the rider has not joined yet (api/member/joinActivity). id is sent back as
 * activityId to api/member/award.
 */
public class JoinActivityBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * A String, unlike the int ids of the car beans, so no numeric parsing or rounding touches it;
     * it stays null when the key is absent.
     */
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "description")
    private String description;

    public JoinActivityBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "JoinActivityBean{id='" + id + "', description='" + description + "'}";
    }
}
