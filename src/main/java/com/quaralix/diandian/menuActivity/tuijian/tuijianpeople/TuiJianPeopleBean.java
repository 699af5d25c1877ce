/*
 * Data holder for one referred person. fastjson fills it from JSON using the snake_case keys in
 * the field annotations, and the list adapter reads it, treating null or empty values as absent.
 */
package com.quaralix.diandian.menuActivity.tuijian.tuijianpeople;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TuiJianPeopleBean implements Serializable {
    /**
     * Each annotation fixes the JSON key for its field, and the getter and setter names carry the
     * same snake_case key.
     */
    @JSONField(name = "head_portrait")
    private String headPortrait;
    @JSONField(name = "phone")
    private String phone;
    @JSONField(name = "nick_name")
    private String nickName;
    @JSONField(name = "real_name")
    private String realName;

    public TuiJianPeopleBean() {
    }

    /**
     * All four values are stored as given, and none of them is checked for null.
     */
    public TuiJianPeopleBean(String headPortrait, String phone, String nickName, String realName) {
        this.headPortrait = headPortrait;
        this.phone = phone;
        this.nickName = nickName;
        this.realName = realName;
    }

    public String getHead_portrait() {
        return headPortrait;
    }

    public void setHead_portrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNick_name() {
        return nickName;
    }

    public void setNick_name(String nickName) {
        this.nickName = nickName;
    }

    public String getReal_name() {
        return realName;
    }

    public void setReal_name(String realName) {
        this.realName = realName;
    }
}
