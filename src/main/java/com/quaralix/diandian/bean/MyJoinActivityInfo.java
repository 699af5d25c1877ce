/*
 * Reads only the description key of an entry through fastjson; other keys in the JSON are not
 * mapped.
 */
package com.quaralix.diandian.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.bean.BaseBean;

/**
 * An activity offered to the rider, as the older screens read it: only its description.
 */
public class MyJoinActivityInfo extends BaseBean {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "description")
    private String description;

    /**
     * fastjson creates the object through this constructor before setting description.
     */
    public MyJoinActivityInfo() {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // Prints the description in full, however long it is.
        return "MyJoinActivityInfo{description='" + description + "'}";
    }
}
