/*
 * Gson exclusion rule built from two classes, one whose values are skipped and one whose declared
 * fields are skipped.
 */
package com.ixdaro.wxyd.model;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * json转object时排除指定类的字段
 */
public class SpecificClassExclusionStrategy implements ExclusionStrategy {

    private final Class<?> excludedThisClass;

    private final Class<?> excludedThisClassFields;

    public SpecificClassExclusionStrategy(Class<?> excludedThisClass,Class<?> excludedThisClassFields) {
        this.excludedThisClass = excludedThisClass;
        this.excludedThisClassFields=excludedThisClassFields;
    }

    /**
     * Walks up the superclass chain until it finds the excluded class or passes Object and gets
     * null. For example, with Model excluded, UpdateTime is skipped because its superclass is
     * Model.
     */
    public boolean shouldSkipClass(Class<?> clazz) {
        if(clazz==null){
            return false;
        }else if(clazz.equals(excludedThisClass)){
            return true;
        }else{
            return shouldSkipClass(clazz.getSuperclass());
        }
    }

    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        // Exact match on the declaring class only: fields a subclass inherits are declared in the
        // parent, so they are skipped only when that parent is the one given.
        return field.getDeclaringClass().equals(excludedThisClassFields);
    }
}
