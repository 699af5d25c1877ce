/*
 * Collects twelve profile values, each under its snake_case key through @JSONField, for the pairs
 * BaseParams builds from the object. It holds only Strings with getters and setters and checks
 * nothing, so each field is sent as it is. Unlike ExchangeCodeParams and ModifyPwdParams it has no
 * getParams of its own.
 */
package com.quaralix.diandian.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.params.BaseParams;

/**
 * Form of api/member/update. address, email, certificate_no and real_name are passed in already
 * encrypted; the rest as they are.
 */
public class UpDateClientParams extends BaseParams {
    /**
     * A String, so leading zeros of a postal code are kept.
     */
    @JSONField(name = "post_code")
    private String post_code;
    @JSONField(name = "nick_name")
    private String nick_name;
    @JSONField(name = "head_portrait")
    private String head_portrait;
    /**
     * County, province and city are separate keys; nothing here checks that they belong together.
     */
    @JSONField(name = "county")
    private String county;
    @JSONField(name = "province")
    private String province;
    @JSONField(name = "city")
    private String city;
    @JSONField(name = "address")
    private String address;
    /**
     * Sent as given; the text "null" is not turned into a real null or the other way round.
     */
    @JSONField(name = "company")
    private String company;
    @JSONField(name = "email")
    private String email;
    /**
     * A free String; no set of allowed values is enforced.
     */
    @JSONField(name = "gender")
    private String gender;
    @JSONField(name = "certificate_no")
    private String certificate_no;
    @JSONField(name = "real_name")
    private String real_name;

    /**
     * Leaves every field null, so the form can be filled through the setters one value at a time.
     */
    public UpDateClientParams() {
    }

    /**
     * The argument order (post_code, nick_name, head_portrait, county, province, city, address,
     * company, email, gender, certificate_no, real_name) differs from the field order of
     * ClientBean; all twelve are Strings, so two swapped arguments compile and send values under
     * the wrong keys.
     */
    public UpDateClientParams(String post_code, String nick_name, String head_portrait, String county,
                              String province, String city, String address, String company, String email,
                              String gender, String certificate_no, String real_name) {
        this.post_code = post_code;
        this.nick_name = nick_name;
        this.head_portrait = head_portrait;
        this.county = county;
        this.province = province;
        this.city = city;
        this.address = address;
        this.company = company;
        this.email = email;
        this.gender = gender;
        this.certificate_no = certificate_no;
        this.real_name = real_name;
    }

    public String getPost_code() {
        return post_code;
    }

    public void setPost_code(String post_code) {
        this.post_code = post_code;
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

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCertificate_no() {
        return certificate_no;
    }

    public void setCertificate_no(String certificate_no) {
        this.certificate_no = certificate_no;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }
}
