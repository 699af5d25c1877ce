package com.quaralix.diandian.bean;

import java.io.Serializable;

/**
 * 付款信息
 */
public class MyPayInfo implements Serializable {
}
