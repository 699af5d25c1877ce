/*
 * Holds three password values under the keys oldPwd, newPwd and rePwd and hands them to the loopj
 * client through getParams; it does no hashing, comparison or checking itself, so callers must
 * supply the prepared values.
 */
package com.quaralix.diandian.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.loopj.android.http.RequestParams;
import com.quaralix.diandian.base.params.BaseParams;

/**
 * Form of api/member/update/password: the MD5 of the old password, of the new one and of its
 * repetition.
 */
public class ModifyPwdParams extends BaseParams {
    @JSONField(name = "oldPwd")
    private String oldPwd;
    @JSONField(name = "newPwd")
    private String newPwd;
    @JSONField(name = "rePwd")
    private String rePwd;

    public ModifyPwdParams() {
    }

    /**
     * Stores the values as given; whether newPwd and rePwd match is not checked here, and because
     * all three are Strings a swapped argument still compiles.
     */
    public ModifyPwdParams(String oldPwd, String newPwd, String rePwd) {
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
        this.rePwd = rePwd;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public String getRePwd() {
        return rePwd;
    }

    public void setRePwd(String rePwd) {
        this.rePwd = rePwd;
    }

    /**
     * The same pairs as getMapParams, for the loopj client. Not serialized itself, or getMapParams
     * would call it again.
     */
    @JSONField(serialize = false)
    public RequestParams getParams() {
        return new RequestParams(getMapParams());
    }
}
