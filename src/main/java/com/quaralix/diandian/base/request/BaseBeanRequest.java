/*
 * Action request that reads its bean class by reflection instead of taking it as an argument.
 * onData parses the data of an OK answer as any JSON value and converts it to B only when it is a
 * JSON object and B is a concrete class; any other shape gives null. showError is on from
 * construction.
 */
package com.quaralix.diandian.base.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quaralix.diandian.base.params.BaseParams;
import com.quaralix.diandian.base.view.common.BaseView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Request for an action (publish, cancel, confirm...) that answers with at most one bean. The bean
 * class is the second type argument of the subclass. Failures are passed to the view from the
 * start, since the user asked for the action.
 */
public abstract class BaseBeanRequest<P extends BaseParams, B> extends BaseRequest<P, B> {

    public BaseBeanRequest(BaseView view) {
        // beanClass stays null; beanType supplies the class when the answer is parsed.
        super(view, null);
        showError(true);
    }

    /**
     * Data that is not a JSON object (an id, a text) gives null: an action's answer is its status.
     */
    @Override
    protected void onData(String data) {
        Class<B> beanType = beanType();
        Object parsed = null;
        try {
            // JSON.parse accepts any JSON value, so a number or a quoted string parses without
            // error and then fails the JSONObject test below.
            if (data != null) parsed = JSON.parse(data);
        } catch (JSONException e) {
            // plain text, not JSON
        }
        B bean = null;
        if (parsed instanceof JSONObject && beanType != null) {
            bean = ((JSONObject) parsed).toJavaObject(beanType);
        }
        responseOk(bean);
    }

    /**
     * Reads B from the declaration "extends BaseBeanRequest<P, B>" of the subclass.
     */
    @SuppressWarnings("unchecked")
    private Class<B> beanType() {
        Class<?> c = getClass();
        // Walks up from the runtime class to the direct subclass of BaseBeanRequest, whose generic
        // superclass carries the type arguments, so subclasses several levels down work too.
        while (c.getSuperclass() != BaseBeanRequest.class) {
            c = c.getSuperclass();
        }
        Type type = c.getGenericSuperclass();
        // Index 1 is B. When B is a type variable or a parameterized type such as List<X>, it is
        // not a Class, null is returned and the bean is always null.
        if (type instanceof ParameterizedType) {
            Type bean = ((ParameterizedType) type).getActualTypeArguments()[1];
            if (bean instanceof Class) return (Class<B>) bean;
        }
        return null;
    }

    public abstract void responseOk(B bean);
}
