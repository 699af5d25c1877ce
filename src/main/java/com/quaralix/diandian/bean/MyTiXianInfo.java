package com.quaralix.diandian.bean;

import com.quaralix.diandian.menuActivity.tixian.tixianhistory.TiXianHistoryBean;

/**
 * One withdrawal record of api/tixianjilu as the older history screen reads it.
 */
public class MyTiXianInfo extends TiXianHistoryBean {
}
