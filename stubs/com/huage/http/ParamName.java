// Stand-in for the huage framework's com.huage.http.ParamName (not served): the key under which
// BaseBean.getParams() sends a field.
package com.huage.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ParamName {
    String value();
}
