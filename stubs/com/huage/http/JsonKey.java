// Stand-in for the huage framework's com.huage.http.JsonKey (not served): the JSON key that
// RetrofitClient's Gson reads into a field.
package com.huage.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonKey {
    String value();
}
