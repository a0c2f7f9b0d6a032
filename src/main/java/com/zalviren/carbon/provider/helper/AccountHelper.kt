/*
 * Turns the integer account type ids listed below into what the app needs for one contact handle:
 * an icon, a display name, input dialog texts, a sort rank, an openable URI and a plain web link.
 * User input goes through getRealDetail, which trims it, strips phone punctuation, matches it
 * against the type's pattern from getRegex and takes the capture group chosen by getRegexGroup, so
 * those two tables must be edited together. The stored detail is later passed to
 * getListItemOpenUrl or getFullDetail, which put a per-type prefix in front of it. The object
 * keeps no mutable state, and most lookups fall back to website behaviour for ids they do not
 * list.
 */
package com.zalviren.carbon.provider.helper

import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.zalviren.carbon.R
import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.provider.enums.AccountTypeVisibleName
import com.drarerex.frame.model.StaticFields
import com.drarerex.frame.provider.helper.BreadcrumbHelper
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.manager.OpenUriProvider
import com.drarerex.frame.provider.utils.TextUtilsFrame

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Account type ids: 1 Facebook, 2 Twitter, 3 Instagram, 5 Email, 6 Snapchat, 7 LinkedIn, 8 Phone,
 * 9 Skype, 10 Website, 11 Pinterest, 15 LinkedIn company, 16 YouTube, 17 LinkedIn group,
 * 18 YouTube channel, 19 Address, 20 Slack, 21 WeChat, 22 Twitter hashtag, 23 LinkedIn hashtag,
 * 24 LinkedIn showcase, 25 Facebook page, 26 Facebook groups, 27 Facebook events,
 * 28 YouTube custom channel.
 */
object AccountHelper {

    /**
     * Log tag used only when the Facebook package lookup in getListItemOpenUrl fails.
     */
    private const val TAG = "AccountHelper"

    /**
     * Variants of a network share that network's icon; for example 15, 17, 23 and 24 all show the
     * LinkedIn icon. Unlisted ids such as 4 or 12 get the website icon.
     */
    @JvmStatic
    @DrawableRes
    fun getDrawableResource(typeId: Int): Int {
        return when (typeId) {
            1, 25, 26, 27 -> R.drawable.ic_facebook
            2, 22 -> R.drawable.ic_twitter
            3 -> R.drawable.ic_instagram
            5 -> R.drawable.ic_email
            6 -> R.drawable.ic_snapchat
            7, 15, 17, 23, 24 -> R.drawable.ic_linkedin
            8 -> R.drawable.ic_phone
            9 -> R.drawable.ic_skype
            10 -> R.drawable.ic_website
            11 -> R.drawable.ic_pinterest
            16, 18, 28 -> R.drawable.ic_youtube
            19 -> R.drawable.ic_address
            20 -> R.drawable.ic_slack
            21 -> R.drawable.ic_wechat
            else -> R.drawable.ic_website
        }
    }

    /**
     * Each id maps to its own enum entry, except 18 and 28, which both show the YouTube channel
     * name. Unknown ids read as the website name, which matches the icon fallback above.
     */
    @JvmStatic
    fun getVisibleName(typeId: Int): String {
        return when (typeId) {
            1 -> AccountTypeVisibleName.FACEBOOK.typeName
            2 -> AccountTypeVisibleName.TWITTER.typeName
            3 -> AccountTypeVisibleName.INSTAGRAM.typeName
            5 -> AccountTypeVisibleName.EMAIL.typeName
            6 -> AccountTypeVisibleName.SNAPCHAT.typeName
            7 -> AccountTypeVisibleName.LINKEDIN.typeName
            8 -> AccountTypeVisibleName.PHONE.typeName
            9 -> AccountTypeVisibleName.SKYPE.typeName
            10 -> AccountTypeVisibleName.WEBSITE.typeName
            11 -> AccountTypeVisibleName.PINTEREST.typeName
            15 -> AccountTypeVisibleName.LINKEDIN_COMPANY.typeName
            16 -> AccountTypeVisibleName.YOUTUBE.typeName
            17 -> AccountTypeVisibleName.LINKEDIN_GROUP.typeName
            18,
            28 -> AccountTypeVisibleName.YOUTUBE_CHANNEL.typeName
            19 -> AccountTypeVisibleName.ADDRESS.typeName
            20 -> AccountTypeVisibleName.SLACK.typeName
            21 -> AccountTypeVisibleName.WECHAT.typeName
            22 -> AccountTypeVisibleName.TWITTER_HASHTAG.typeName
            23 -> AccountTypeVisibleName.LINKEDIN_HASHTAG.typeName
            24 -> AccountTypeVisibleName.LINKEDIN_SHOWCASE.typeName
            25 -> AccountTypeVisibleName.FACEBOOK_PAGE.typeName
            26 -> AccountTypeVisibleName.FACEBOOK_GROUPS.typeName
            27 -> AccountTypeVisibleName.FACEBOOK_EVENTS.typeName
            else -> AccountTypeVisibleName.WEBSITE.typeName
        }
    }

    /**
     * Searches the enum's display names case-insensitively for the query and returns the ids of
     * every matching entry, in enum declaration order. An empty query is contained in every name,
     * so it returns all ids.
     */
    @JvmStatic
    fun getTypeIdsByTypeName(query: String): Array<Int> {
        return AccountTypeVisibleName.values()
                .filter { typeNameContains(it, query) }
                .map {
                    it.typeId
                }.toTypedArray()
    }

    /**
     * Uses a case-insensitive substring test, not equality, so partial input such as the start of
     * a network name matches.
     */
    private fun typeNameContains(type: AccountTypeVisibleName,
                                 query: String) = type.typeName.contains(query, true)

    /**
     * Chooses the instruction line for the add-handle dialog. Contact-style types get specific
     * prompts, username-based networks share one prompt, and URL or page types share the generic
     * prompt, which is also the result for unknown ids.
     */
    @JvmStatic
    @StringRes
    fun getDialogMessage(typeId: Int): Int {
        return when (typeId) {
            8 -> R.string.account_please_enter_your_phone_number
            5 -> R.string.account_please_enter_your_email
            19 -> R.string.account_please_enter_your_address
            20 -> R.string.account_please_enter_your_slack_url
            21 -> R.string.account_please_enter_your_wechat_id
            2,
            3,
            9,
            6,
            16,
            11 -> R.string.account_please_enter_your_username
            1,
            10,
            7,
            15,
            17,
            23,
            24,
            25,
            26,
            27,
            18,
            28,
            22 -> R.string.account_please_add_info_below
            else -> R.string.account_please_add_info_below
        }
    }

    /**
     * Gives the input hint for the add-handle dialog. Ids 22 and the username group pass their
     * visible name as a format argument, so one string serves several networks. Websites, Slack
     * and unknown ids share the website hint.
     */
    @JvmStatic
    fun getDialogHint(typeId: Int): String {
        return when (typeId) {
            5 -> ResourceHelper.getStringById(R.string.account_email)
            8 -> ResourceHelper.getStringById(R.string.account_phone)
            19 -> ResourceHelper.getStringById(R.string.account_address)
            1,
            25 -> ResourceHelper.getStringById(R.string.account_hint_add_facebook)
            10 -> ResourceHelper.getStringById(R.string.account_hint_website)
            20 -> ResourceHelper.getStringById(R.string.account_hint_website)
            7 -> ResourceHelper.getStringById(R.string.account_hint_add_linked_in)
            17 -> ResourceHelper.getStringById(R.string.account_hint_add_linked_in_group)
            15 -> ResourceHelper.getStringById(R.string.account_hint_add_linked_in_company)
            18 -> ResourceHelper.getStringById(R.string.account_hint_add_youtube_channel)
            28 -> ResourceHelper.getStringById(R.string.account_hint_add_youtube_custom_channel)
            22 -> ResourceHelper.getStringById(R.string.account_hint_add_twitter_hashtag, getVisibleName(typeId))
            23 -> ResourceHelper.getStringById(R.string.account_hint_add_linked_in_hashtag)
            24 -> ResourceHelper.getStringById(R.string.account_hint_add_linked_in_showcase)
            26 -> ResourceHelper.getStringById(R.string.account_hint_add_facebook_groups)
            27 -> ResourceHelper.getStringById(R.string.account_hint_add_facebook_events)
            3,
            11,
            2,
            9,
            16,
            6,
            21 -> ResourceHelper.getStringById(R.string.account_hint_add_username, getVisibleName(typeId))
            else -> ResourceHelper.getStringById(R.string.account_hint_website)
        }
    }

    /**
     * The dialog title is the same for every account type.
     */
    @JvmStatic
    @StringRes
    fun getDialogTitle(): Int {
        return R.string.account_add_new_handle
    }

    /**
     * Only LinkedIn (7) is pre-filled: the LinkedIn hint string is placed in front of the existing
     * detail. Every other type returns the detail unchanged.
     */
    @JvmStatic
    fun getPreFilledText(inputDetail: String, typeId: Int): String {
        if (typeId == 7) {
            return ResourceHelper.getStringById(R.string.account_hint_add_linked_in) + inputDetail
        }
        return inputDetail
    }

    /**
     * Card click should follow the following rules:
     * - WEBSITE: link to the website as defined in the Detail field;
     * - PHONE: Dial the number as defined in the Detail field;
     * - EMAIL: Open an email to the email address as defined in the Detail field;
     * - ADDRESS: Navigate to the address as defined in the Detail field in Google Maps;
     * - else: Open the application for this item type and follow the handle given in the Detail field. If you cannot reach the app, make a fallback to the web.
     */
    @JvmStatic
    @JvmOverloads
    fun getListItemOpenUrl(typeId: Int, detail: String?, followUs: Boolean = false): String? {
        var baseUrl = "http://"
        // The stored detail becomes the path by default; the hashtag branches replace it with an
        // encoded form, and WeChat blanks it.
        var extraPath: String? = detail
        // Each branch mostly passes an app-scheme prefix and a web prefix to
        // OpenUriProvider.checkUri, and whichever it returns becomes the base.
        when (typeId) {
            3 -> {
                baseUrl = OpenUriProvider.checkUri("instagram://user?username=", "https://instagram.com/")
            }
            1 -> {
                // A digits-only detail such as "12345" selects the profile.php?id= form, so the
                // facewebmodal link ends in "profile.php?id=12345". followUs takes precedence over
                // that test.
                var appUrl = when {
                    followUs -> "fb://facewebmodal/f?href=" + "https://www.facebook.com/"
                    TextUtilsFrame.isNotEmpty(detail) && TextUtils.isDigitsOnly(detail) -> {
                        // Digits-only details are treated as profile ids
                        "fb://facewebmodal/f?href=" + "https://www.facebook.com/" + "profile.php?id="
                    }
                    else -> {
                        "fb://facewebmodal/f?href=" + "https://www.facebook.com/"
                    }
                }
                // The app-scheme choice depends on the installed Facebook app version. If the
                // package is missing, the exception is only logged and the facewebmodal URL chosen
                // above is kept.
                try {
                    val info = CarbonApp.getInstance().packageManager.getPackageInfo(
                            "com.facebook.katana",
                            0 /* no flags */
                    )
                    // On API 28 and later the long version code is read; older platforms only
                    // expose the int versionCode.
                    val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        info.longVersionCode
                    } else {
                        info.versionCode.toLong()
                    }
                    // Older Facebook app versions get the legacy app schemes
                    if (versionCode < 3002850) {
                        appUrl = if (!followUs) {
                            "fb://profile?app_scoped_user_id="
                        } else {
                            "fb://page/"
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    Logger.e(TAG, "getListItemOpenUrl: ", e)
                }
                baseUrl = OpenUriProvider.checkUri(appUrl, "https://www.facebook.com/")
            }
            25 -> {
                baseUrl = OpenUriProvider.checkUri("fb://page/", "https://www.facebook.com/")
            }
            2 -> {
                baseUrl = OpenUriProvider.checkUri("twitter://user?screen_name=", "https://twitter.com/")
            }
            22 -> {
                // Hashtag details are stored with StaticFields.HASH in front (see
                // transformUserInput), so they are URL-encoded before being used as a search
                // query. If encoding fails, the raw detail is used.
                extraPath = try {
                    URLEncoder.encode(detail, OpenUriProvider.ENCODE_CHAR_SET)
                } catch (e: UnsupportedEncodingException) {
                    BreadcrumbHelper.w(OpenUriProvider.TAG, "UTF-8 is not supported", e)
                    detail
                }
                baseUrl = OpenUriProvider.checkUri("twitter://search?query=", "https://twitter.com/search?q=")
            }
            7 -> {
                baseUrl = OpenUriProvider.checkUri("linkedin://add/", "https://linkedin.com/in/")
            }
            23 -> {
                // Removes one leading StaticFields.HASH. When there is none, run yields null and
                // the Elvis operator falls back to the untouched detail; for example, a detail of
                // HASH followed by "kotlin" becomes "kotlin".
                val hashTag = detail?.run {
                    if (this[0] == StaticFields.HASH) {
                        this.removePrefix(StaticFields.HASH.toString())
                    } else {
                        null
                    }
                } ?: detail
                // The hashtag is encoded after the prefix is removed, so the prefix never appears
                // in the LinkedIn path.
                extraPath = try {
                    URLEncoder.encode(hashTag, OpenUriProvider.ENCODE_CHAR_SET)
                } catch (e: UnsupportedEncodingException) {
                    BreadcrumbHelper.w(OpenUriProvider.TAG, "UTF-8 is not supported", e)
                    hashTag
                }
                baseUrl = OpenUriProvider.checkUri("linkedin://feed/hashtag/", "https://linkedin.com/feed/hashtag/")
            }
            24 -> {
                baseUrl = OpenUriProvider.checkUri("linkedin://showcase/", "https://linkedin.com/showcase/")
            }
            6 -> {
                baseUrl = OpenUriProvider.checkUri("snapchat://add/", "https://snapchat.com/add/")
            }
            11 -> {
                baseUrl = OpenUriProvider.checkUri("pinterest://user/", "https://pinterest.com/")
            }
            16 -> {
                baseUrl = OpenUriProvider.checkUri("youtube://user/", "https://www.youtube.com/user/")
            }
            18 -> {
                baseUrl = OpenUriProvider.checkUri("youtube://channel/", "https://www.youtube.com/channel/")
            }
            15 -> {
                baseUrl = OpenUriProvider.checkUri("linkedin://company/", "https://linkedin.com/company/")
            }
            17 -> {
                baseUrl = OpenUriProvider.checkUri("linkedin://groups/", "https://linkedin.com/groups/")
            }
            26 -> {
                baseUrl = OpenUriProvider.checkUri("fb://group/", "https://www.facebook.com/groups/")
            }
            27 -> {
                baseUrl = OpenUriProvider.checkUri("fb://event/", "https://www.facebook.com/events/")
            }
            28 -> {
                baseUrl = OpenUriProvider.checkUri("youtube://channel/", "https://www.youtube.com/c/")
            }
            9 -> {
                // Skype, email and map links use a fixed scheme with no app-or-web check.
                baseUrl = "skype:"
            }
            8 -> {
                // Phone numbers go through the same check, with "tel:" as the preferred scheme and
                // "sms:" as the alternative.
                baseUrl = OpenUriProvider.checkUri("tel:", "sms:")
            }
            5 -> {
                baseUrl = "mailto:"
            }
            19 -> {
                // The address is appended unencoded as the map search query.
                baseUrl = "https://www.google.com/maps/search/?api=1&query="
            }
            21 -> {
                // The WeChat id is dropped, so the URI only launches the app.
                extraPath = ""
                baseUrl = "weixin://"
            }
        }
        // The result is plain concatenation; for example, Instagram with detail "alice" gives the
        // chosen Instagram prefix followed by "alice".
        return baseUrl + extraPath
    }

    /**
     * Builds a web-form link for display. It mirrors the web prefixes used in getListItemOpenUrl
     * but never checks for apps. Email, phone, Skype and WeChat details come back as they are.
     */
    @JvmStatic
    fun getFullDetail(typeId: Int, detail: String?): String {
        return when (typeId) {
            3 -> "https://instagram.com/" + detail
            2 -> "https://twitter.com/" + detail
            22 -> "https://twitter.com/search?q=" + detail
            26 -> "https://www.facebook.com/groups/" + detail
            25,
            1 -> "https://www.facebook.com/" + detail
            27 -> "https://www.facebook.com/events/" + detail
            11 -> "https://pinterest.com/" + detail
            7 -> "https://linkedin.com/in/" + detail
            15 -> "https://linkedin.com/company/" + detail
            17 -> "https://linkedin.com/groups/" + detail
            23 -> "https://linkedin.com/feed/hashtag/" + detail
            24 -> "https://linkedin.com/showcase/" + detail
            6 -> "https://snapchat.com/add/" + detail
            16 -> "https://www.youtube.com/user/" + detail
            18 -> "https://www.youtube.com/channel/" + detail
            28 -> "https://www.youtube.com/c/" + detail
            5,
            8,
            9,
            21 -> "" + detail
            19 -> "https://www.google.com/maps/search/?api=1&query=" + detail
            else -> "http://" + detail
        }
    }

    /**
     * Trims every character at or below a space from both ends, the same way String.trim does. For
     * example, "  abc " gives indices 2..4 and "abc". Input made only of such characters leaves an
     * empty substring.
     */
    private fun getMatcher(userInput: String, accountTypeId: Int, accountRegex: String): Matcher {
        var firstIndex = 0
        var lastIndex = userInput.length - 1
        var isLooking = false
        while (firstIndex <= lastIndex) {
            val index = if (!isLooking) firstIndex else lastIndex
            // Control characters count as blanks along with the space, because the test compares
            // code points at or below a space.
            val match = userInput[index] <= ' '
            if (!isLooking) {
                if (!match) {
                    isLooking = true
                } else {
                    firstIndex++
                }
            } else {
                if (!match) {
                    break
                } else {
                    lastIndex--
                }
            }
        }
        val realDetail = userInput.subSequence(firstIndex, lastIndex + 1).toString()
        val parsedDetail = when (accountTypeId) {
            // For phones, whitespace, parentheses, dashes, plus signs and dots are removed before
            // matching. For example, "+1 (555) 123-4567" becomes "15551234567", which the phone
            // pattern then accepts.
            8 -> realDetail.replace("[\\s()\\-+.]+".toRegex(), "")
            else -> realDetail
        }
        // The caller must call matches() before reading groups; this method only prepares the
        // matcher.
        return Pattern.compile(accountRegex).matcher(parsedDetail)
    }

    /**
     * Valid means the extracted detail passes TextUtilsFrame.isNotEmptyTrimmed, so input that
     * fails the type's pattern gives false.
     */
    @JvmStatic
    fun isRealDetailValid(userInput: String, accountTypeId: Int): Boolean {
        return TextUtilsFrame.isNotEmptyTrimmed(getRealDetail(userInput, accountTypeId))
    }

    @JvmStatic
    fun getRealDetail(userInput: String, accountTypeId: Int): String? {
        // Blank input returns an empty string before any pattern work is done.
        if (!TextUtilsFrame.isNotEmptyTrimmed(userInput)) {
            return ""
        }
        val detailRegex = getRegex(accountTypeId)
        val matcher = getMatcher(userInput, accountTypeId, detailRegex)
        var realDetail: String? = ""
        // The whole cleaned input must match. A partial match leaves the result empty, which
        // isRealDetailValid reports as invalid.
        if (matcher.matches()) {
            // The group number has to index the handle group inside the type's pattern from
            // getRegex.
            realDetail = matcher.group(getRegexGroup(accountTypeId))
        }
        if (TextUtilsFrame.isNotEmpty(realDetail)) {
            // Only a non-empty extract is transformed, so transformUserInput can safely read its
            // first character.
            realDetail = transformUserInput(realDetail!!, accountTypeId)
        }
        return realDetail
    }

    /**
     * For Twitter and LinkedIn hashtags (22, 23), puts StaticFields.HASH in front unless the
     * detail already starts with it, so stored hashtags always carry the prefix. Other types pass
     * through unchanged.
     */
    private fun transformUserInput(userInput: String, accountTypeId: Int): String {
        var realUserInput = userInput
        when (accountTypeId) {
            22,
            23 -> {
                if (realUserInput[0] != StaticFields.HASH) {
                    realUserInput = "${StaticFields.HASH}$realUserInput"
                }
            }
        }
        return realUserInput
    }

    /**
     * Rank values group related types in blocks: contact types 1–4, LinkedIn 10s, Facebook 20s,
     * Twitter 30s, Instagram and Snapchat 40s, YouTube 50s, then Skype, Slack, WeChat and
     * Pinterest in the 60s. Websites and unknown ids get 3, between phone and address.
     */
    @JvmStatic
    fun getOrderValue(typeId: Int): Int {
        return when (typeId) {
            5 -> 1
            8 -> 2
            19 -> 4
            7 -> 10
            15 -> 11
            17 -> 12
            23 -> 13
            24 -> 14
            1 -> 20
            25 -> 21
            26 -> 22
            27 -> 23
            2 -> 30
            22 -> 31
            3 -> 40
            6 -> 41
            9 -> 60
            20 -> 61
            21 -> 62
            11 -> 63
            16 -> 50
            18 -> 51
            28 -> 52
            else -> 3
        }
    }

    /**
     * Every pattern is anchored to the whole input. Most patterns accept either a bare handle or a
     * full profile URL with an optional scheme, host prefix and trailing slash, and capture the
     * handle separately. The fallback accepts any dotted host with an optional http or https
     * scheme.
     */
    private fun getRegex(typeId: Int): String {
        return when (typeId) {
            1,
            25 -> "^((https?:\\/\\/)?((www|m|touch|mbasic)\\.)?(fb|facebook)\\.com\\/)?([^\\s\\/]+)(\\/)?$"
            2 -> "^((https?:\\/\\/)?((www|mobile)\\.)?(twitter)\\.com\\/)?@?([^\\s\\/]+)(\\/)?$"
            3 -> "^((https?:\\/\\/)?(www\\.)?(instagram)\\.com\\/)?([^\\s\\/]+)(\\/)?$"
            6 -> "^([\\w-]+)$"
            7 -> "^((https?:\\/\\/)?(www\\.)?(linkedin)\\.com\\/in\\/)?([^\\s\\/]+)(\\/)?$"
            15 -> "^((https?:\\/\\/)?(www\\.)?(linkedin)\\.com\\/(company)\\/)?([^\\s\\/]+)(\\/)?$"
            17 -> "^((https?:\\/\\/)?(www\\.)?(linkedin)\\.com\\/(groups)\\/)?([^\\s\\/]+)(\\/)?$"
            23 -> "^((https?:\\/\\/)?(www\\.)?(linkedin)\\.com\\/feed\\/hashtag\\/)?(#?[^\\s\\/#]+)(\\/)?$"
            24 -> "^((https?:\\/\\/)?(www\\.)?(linkedin)\\.com\\/showcase\\/)?([^\\s\\/]+)(\\/)?$"
            9 -> "^([^\\s]+)$"
            11 -> "^((https?:\\/\\/)?(www\\.)?(pinterest)\\.com\\/)?([^\\s\\/]+)(\\/)?$"
            16 -> "^((https?:\\/\\/)?((www|m)\\.)?(youtube)\\.com\\/user\\/)?([^\\s\\/]+)(\\/)?$"
            18 -> "^((https?:\\/\\/)?((www|m)\\.)?(youtube)\\.com\\/(channel)\\/)?([^\\s\\/]+)(\\/)?$"
            28 -> "^((https?:\\/\\/)?((www|m)\\.)?(youtube)\\.com\\/(c)\\/)?([^\\s\\/]+)(\\/)?$"
            26 -> "^((https?:\\/\\/)?((www|m|touch|mbasic)\\.)?(fb|facebook)\\.com\\/(groups)\\/)?([^\\s\\/]+)(\\/)?$"
            27 -> "^((https?:\\/\\/)?((www|m|touch|mbasic)\\.)?(fb|facebook)\\.com\\/(events)\\/)?([^\\s\\/]+)(\\/)?$"
            5 -> "^([^\\s]+\\@[^\\s]+\\.[^\\s]+)$"
            8 -> "^([\\+\\d#]+)$"
            22 -> "^((#)?[\\w-]+)$"
            19 -> ".+"
            21 -> "^([A-Za-z0-9\\-\\_]+)"
            else -> "^(https?:\\/\\/?)?((www\\.)?[^\\s]+\\.[^\\s]+)$"
        }
    }

    /**
     * Counts the opening parentheses in each pattern from getRegex up to the handle. For example,
     * in the Facebook pattern the groups run outer URL, scheme, host prefix, subdomain word,
     * domain, and then the handle as group 6. Group 0 takes the whole match for types whose
     * pattern is the detail itself.
     */
    private fun getRegexGroup(typeId: Int): Int {
        return when (typeId) {
            10,
            20 -> 2
            22 -> 1
            1,
            2,
            15,
            16,
            17,
            25 -> 6
            3,
            7,
            23,
            24,
            11 -> 5
            18,
            28,
            26,
            27 -> 7
            5,
            8,
            19,
            9,
            21,
            6 -> 0
            else -> 2
        }
    }
}
