package com.zalviren.carbon.model.base;

/**
 * A row of the global search results: a component header or one of the kinds of results, each
 * belonging to a component.
 */
public interface GlobalSearchItem {
    int TYPE_HEADER = -1;
    int TYPE_SESSION = 1;
    int TYPE_ANNOUNCEMENT = 2;
    int TYPE_ATTENDEE = 3;
    int TYPE_ITEM = 4;
    int TYPE_SOCIAL_ACCOUNT = 5;
    int TYPE_REGION = 6;

    int getSearchItemType();

    long getComponentId();
}
