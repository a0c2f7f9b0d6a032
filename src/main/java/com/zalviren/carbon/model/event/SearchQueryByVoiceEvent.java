package com.zalviren.carbon.model.event;


/**
 * A search query spoken by the user.
 */
public class SearchQueryByVoiceEvent {
    private final String query;

    public String getQuery() {
        return query;
    }

    public SearchQueryByVoiceEvent(String query) {
        this.query = query;
    }
}
