/*
 * Carries the fields of an account registration request as a fastjson-mapped bean. Each private
 * field is tied by @JSONField to a fixed JSON key, and the object is filled either through the
 * all-arguments constructor or through the empty constructor plus setters, then read back through
 * plain getters. Besides the credentials, it holds network and device identifiers, all typed as
 * String, the port included.
 */
package com.quaralix.diandian.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.params.BaseParams;

/**
 * Inherits whatever BaseParams adds, so a serialized request holds this class's nine keys plus any
 * keys the base class contributes.
 */
public class RegisterParams extends BaseParams {
    /**
     * Each key named here equals its field name; because the annotation pins it, renaming a field
     * or its accessor leaves the JSON key unchanged.
     */
    @JSONField(name = "phone")
    private String phone;
    @JSONField(name = "code")
    private String code;
    @JSONField(name = "password")
    private String password;
    @JSONField(name = "rePassword")
    private String rePassword;
    @JSONField(name = "registerIp")
    private String registerIp;
    @JSONField(name = "macAddress")
    private String macAddress;
    /**
     * Kept as a String like every other field, so no numeric check or range applies; a value such
     * as 8080 is written as the JSON string "8080".
     */
    @JSONField(name = "port")
    private String port;
    @JSONField(name = "registerIMSI")
    private String registerIMSI;
    @JSONField(name = "registerIMEI")
    private String registerIMEI;

    /**
     * Lets fastjson create the object before filling it through setters; every field starts as
     * null.
     */
    public RegisterParams() {
    }

    /**
     * All nine parameters are String, so the compiler cannot catch swapped arguments; callers must
     * keep this exact order, for example password before rePassword and registerIMSI before
     * registerIMEI.
     */
    public RegisterParams(String phone, String code, String password, String rePassword, String registerIp, String macAddress, String port, String registerIMSI, String registerIMEI) {
        this.phone = phone;
        this.code = code;
        this.password = password;
        this.rePassword = rePassword;
        this.registerIp = registerIp;
        this.macAddress = macAddress;
        this.port = port;
        this.registerIMSI = registerIMSI;
        this.registerIMEI = registerIMEI;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRePassword() {
        return rePassword;
    }

    public void setRePassword(String rePassword) {
        this.rePassword = rePassword;
    }

    public String getRegisterIp() {
        return registerIp;
    }

    public void setRegisterIp(String registerIp) {
        this.registerIp = registerIp;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getRegisterIMSI() {
        return registerIMSI;
    }

    public void setRegisterIMSI(String registerIMSI) {
        this.registerIMSI = registerIMSI;
    }

    public String getRegisterIMEI() {
        return registerIMEI;
    }

    public void setRegisterIMEI(String registerIMEI) {
        this.registerIMEI = registerIMEI;
    }

    /**
     * Prints fields in declaration order; a field that was never set appears as phone='null',
     * because string concatenation turns a null reference into the text null.
     */
    @Override
    public String toString() {
        return "RegisterParams{" +
                "phone='" + phone + '\'' +
                ", code='" + code + '\'' +
                ", password='" + password + '\'' +
                ", rePassword='" + rePassword + '\'' +
                ", registerIp='" + registerIp + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", port='" + port + '\'' +
                ", registerIMSI='" + registerIMSI + '\'' +
                ", registerIMEI='" + registerIMEI + '\'' +
                '}';
    }
}
