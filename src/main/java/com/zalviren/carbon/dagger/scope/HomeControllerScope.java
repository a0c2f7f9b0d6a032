package com.zalviren.carbon.dagger.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Lifetime of one home graph (HomeControllerComponent): a binding with this scope is built once
 * per component instance.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface HomeControllerScope {
}
