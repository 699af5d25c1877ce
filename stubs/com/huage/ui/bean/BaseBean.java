// Stand-in for the huage framework's com.huage.ui.bean.BaseBean (not served): an observable bean
// whose @ParamName fields make the request parameters.
package com.huage.ui.bean;

import android.databinding.BaseObservable;

import com.huage.http.ParamName;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class BaseBean extends BaseObservable {

    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        for (Class<?> c = getClass(); c != BaseBean.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ParamName name = field.getAnnotation(ParamName.class);
                if (name == null) continue;
                try {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value != null) params.put(name.value(), String.valueOf(value));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }
}
