/*
 * Realm-persisted stream provider details nested under LiveStream. Its fields may hold null, but
 * the getters turn null into an empty string or false. As a result, callers and toString see
 * defaults rather than null.
 */
package com.zalviren.carbon.model.entity

import com.google.gson.annotations.SerializedName
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class ProviderData : RealmModel {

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
     * Nullable so that a missing "is_recording" key in the JSON stays distinguishable in storage,
     * even though the getter reports false.
     */
    @SerializedName("is_recording")
    private var isRecording: Boolean? = null

    fun setRecording(b: Boolean?) {
        isRecording = b
    }

    fun isRecording(): Boolean? {
        return isRecording ?: false
    }


    /**
     * url and code carry no SerializedName, so Gson matches them by their field names.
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
     * Built through the getters, so null fields print as an empty string or false rather than
     * null.
     */
    override fun toString(): String {
        return "ProviderData{" +
                "id=" + id + '\'' +
                ", streamProviderType='" + getStreamProviderType() +
                "', isRecording='" + isRecording() + '\'' +
                ", url='" + getUrl() +
                "', code=" + getCode() +
                '}'
    }
}
