/*
 * Constants run in ascending typeId, but the ids skip 4 and 12 to 14, so an entry's ordinal never
 * equals its typeId (FACEBOOK is ordinal 0 with id 1, EMAIL ordinal 3 with id 5).
 */
package com.zalviren.carbon.provider.enums

/**
 * The visible name of each social account type, with the type id the backend gives it.
 */
enum class AccountTypeVisibleName(val typeName: String, val typeId: Int) {
    FACEBOOK("Facebook", 1),
    TWITTER("Twitter", 2),
    INSTAGRAM("Instagram", 3),
    /**
     * Id 4 is skipped here, so from this entry on ids and positions drift further apart.
     */
    EMAIL("Email", 5),
    SNAPCHAT("Snapchat", 6),
    LINKEDIN("LinkedIn", 7),
    PHONE("Phone", 8),
    SKYPE("Skype", 9),
    WEBSITE("Website", 10),
    PINTEREST("Pinterest", 11),
    LINKEDIN_COMPANY("LinkedIn Company", 15),
    YOUTUBE("YouTube", 16),
    LINKEDIN_GROUP("LinkedIn Group", 17),
    YOUTUBE_CHANNEL("YouTube Channel", 18),
    ADDRESS("Address", 19),
    SLACK("Slack", 20),
    WECHAT("WeChat", 21),
    TWITTER_HASHTAG("Twitter Hashtag", 22),
    LINKEDIN_HASHTAG("LinkedIn Hashtag", 23),
    LINKEDIN_SHOWCASE("LinkedIn Showcase", 24),
    FACEBOOK_PAGE("Facebook Page", 25),
    FACEBOOK_GROUPS("Facebook Groups", 26),
    FACEBOOK_EVENTS("Facebook Events", 27)
}
