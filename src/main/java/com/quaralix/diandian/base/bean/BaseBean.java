package com.quaralix.diandian.base.bean;

import java.io.Serializable;

/**
 * Base of the app's response beans, parsed by fastjson through their no-arg constructors.
 */
public class BaseBean implements Serializable {
}
