package com.quaralix.diandian.traver.bean;

/**
 * A trip of mine still open (published or joined), read by fastjson from api/order/historyRecord.
 * It has the fields of a board row; phone is the other party's, encrypted.
 */
public class ExecutionTraverBean extends TraverBean {
}
