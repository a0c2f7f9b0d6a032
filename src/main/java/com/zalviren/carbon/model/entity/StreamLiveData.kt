/*
 * Realm-persisted stream record that implements StreamItem straight from its own flat fields,
 * whereas LiveStream delegates to a nested ProviderData. Every string getter turns null into an
 * empty string.
 */
package com.zalviren.carbon.model.entity

import com.zalviren.carbon.model.base.StreamItem
import com.google.gson.annotations.SerializedName
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class StreamLiveData : RealmModel, StreamItem {

    /**
     * Realm primary key for this class's own table, separate from the ids of LiveStream and
     * ProviderData.
     */
    @PrimaryKey
    private var id: Long = 0

    fun getId(): Long {
        return id
    }

    fun setId(id: Long) {
        this.id = id
    }

    @SerializedName("provider_type")
    private var streamProviderType: String? = null

    fun setStreamProviderType(s: String?) {
        streamProviderType = s
    }

    fun getStreamProviderType(): String? {
        return streamProviderType ?: ""
    }

    /**
     * Has no SerializedName, so Gson matches the JSON key "url" by the field's name.
     */
    private var url: String? = null

    fun setUrl(s: String?) {
        url = s
    }

    fun getUrl(): String? {
        return url ?: ""
    }

    private var code: String? = null

    fun setCode(s: String?) {
        code = s
    }

    fun getCode(): String? {
        return code ?: ""
    }


    /**
     * Routed through getUrl, so a null url is reported as an empty string.
     */
    override fun getStreamUrl(): String? {
        return getUrl()
    }

    override fun getProviderTypeOfStream(): String? {
        return getStreamProviderType()
    }


    /**
     * Uses the getters, so null fields print as empty strings.
     */
    override fun toString(): String {
        return "StreamLiveData{" +
                "id=" + id + '\'' +
                ", streamProviderType=" + getStreamProviderType() + '\'' +
                ", url='" + getUrl() +
                "', code=" + getCode() +
                '}'
    }
}
