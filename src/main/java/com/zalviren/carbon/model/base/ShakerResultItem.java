package com.zalviren.carbon.model.base;

/**
 * A row of the shake results: a user found by shaking or a header above a group of them.
 */
public interface ShakerResultItem {
}
