package com.zalviren.carbon.dagger.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Lifetime of one event landing graph (EventLandingSubComponent).
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHomeScope {
}
