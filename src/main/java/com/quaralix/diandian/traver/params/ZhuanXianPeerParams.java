package com.quaralix.diandian.traver.params;

import com.quaralix.diandian.base.params.BaseParams;

/**
 * Params of api/special/selectLineByPassages (ZhuanXianPeerRequest). No screen builds them yet, so
 * they carry nothing.
 */
public class ZhuanXianPeerParams extends BaseParams {
    /**
     * An empty form.
     */
    public ZhuanXianPeerParams() {
    }
}
