package com.drarerex.frame.model;

import com.drarerex.frame.provider.widget.OnAsyncSetter;

/**
 * Pairs a field's current value with the setter that writes a restored value back into the
 * field.
 */
public class VariableHolder {

    private final Object value;
    private final OnAsyncSetter<Object> setter;

    public VariableHolder(Object value, OnAsyncSetter<Object> setter) {
        this.value = value;
        this.setter = setter;
    }

    public Object getValue() {
        return value;
    }

    public OnAsyncSetter<Object> getSetter() {
        return setter;
    }
}
