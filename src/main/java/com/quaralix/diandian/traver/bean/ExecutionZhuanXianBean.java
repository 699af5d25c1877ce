package com.quaralix.diandian.traver.bean;

import com.quaralix.diandian.base.bean.BaseBean;

/**
 * A special line (专线) row of api/special/getline. The app reads no field of it yet, so it has none;
 * fastjson ignores the keys of the answer.
 */
public class ExecutionZhuanXianBean extends BaseBean {
    /**
     * fastjson builds the object through this constructor before calling the setters.
     */
    public ExecutionZhuanXianBean() {
    }
}
