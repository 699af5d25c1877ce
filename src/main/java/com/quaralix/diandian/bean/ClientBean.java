/*
 * Mirrors the member record as plain String properties, each @JSONField name equal to its JSON
 * key, so fastjson fills the fields through the setters after the empty constructor. The bean has
 * no logic of its own: callers read it, replace some values in place through the setters, and pass
 * the same object on. Nothing is validated, so every reader must handle null and empty values
 * itself.
 */
package com.quaralix.diandian.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.bean.BaseBean;

/**
 * The signed-in member (api/member). phone, real_name, email and certificate_no arrive encrypted;
 * the callers decrypt them in place through the setters, so they stay Strings either way.
 */
public class ClientBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Holds whatever was last set; the bean itself cannot tell whether a caller has already
     * transformed the value.
     */
    @JSONField(name = "phone")
    private String phone;
    @JSONField(name = "real_name")
    private String real_name;
    @JSONField(name = "email")
    private String email;
    @JSONField(name = "certificate_no")
    private String certificate_no;
    @JSONField(name = "nick_name")
    private String nick_name;
    @JSONField(name = "head_portrait")
    private String head_portrait;
    /**
     * A free String; no set of allowed values is enforced here.
     */
    @JSONField(name = "gender")
    private String gender;
    /**
     * Province, city and county are independent fields; nothing keeps them consistent with each
     * other.
     */
    @JSONField(name = "province")
    private String province;
    @JSONField(name = "city")
    private String city;
    @JSONField(name = "county")
    private String county;
    @JSONField(name = "address")
    private String address;
    /**
     * A String, so leading zeros of a postal code are kept.
     */
    @JSONField(name = "post_code")
    private String post_code;
    /**
     * The company serving the member's city; may be absent or the text "null".
     */
    @JSONField(name = "company")
    private String company;

    /**
     * fastjson creates the bean through this constructor and only then calls the setters.
     */
    public ClientBean() {
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Overwrites the previous value; a caller that changes it in place loses the form the server
     * sent.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCertificate_no() {
        return certificate_no;
    }

    public void setCertificate_no(String certificate_no) {
        this.certificate_no = certificate_no;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPost_code() {
        return post_code;
    }

    public void setPost_code(String post_code) {
        this.post_code = post_code;
    }

    public String getCompany() {
        return company;
    }

    /**
     * Stores the value unchecked, so a real null and the text "null" both pass through and readers
     * must test for both.
     */
    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * Leaves out the personal fields (phone, real_name, email, certificate_no, address): the bean
     * is logged.
     */
    @Override
    public String toString() {
        // Every printed field uses name='value', so a null prints as 'null' in quotes, the same as
        // the text "null".
        return "ClientBean{" +
                "nick_name='" + nick_name + '\'' +
                ", head_portrait='" + head_portrait + '\'' +
                ", gender='" + gender + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", county='" + county + '\'' +
                ", post_code='" + post_code + '\'' +
                ", company='" + company + '\'' +
                '}';
    }
}
