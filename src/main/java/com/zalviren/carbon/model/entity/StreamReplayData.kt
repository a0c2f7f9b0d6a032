/*
 * Realm-stored, Gson-mapped record of a stream replay that serves as a StreamItem by exposing its
 * url and provider type. The custom getters on the three string fields turn a stored null into an
 * empty string. Callers going through StreamItem therefore never see null, even though the
 * declared return types are nullable.
 */
package com.zalviren.carbon.model.entity

import com.zalviren.carbon.model.base.StreamItem
import com.google.gson.annotations.SerializedName

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class StreamReplayData : RealmModel, StreamItem {
    @PrimaryKey var id: Long = 0
    @SerializedName("provider_type") var streamProviderType: String? = null
        get() {
            return if (field == null)
                ""
            else
                field
        }
    var url: String? = null
        get() {
            return if (field == null)
                ""
            else
                field
        }
    var code: String? = null
        get() {
            return if (field == null)
                ""
            else
                field
        }

    /**
     * Returns a constant true whatever the fields hold, so every replay counts as a recording.
     */
    override fun isRecording() = true

    override fun getStreamUrl(): String? = url

    override fun getProviderTypeOfStream(): String? = streamProviderType

    override fun toString(): String {
        return "StreamReplayData{" +
                "id=" + id +
                "', streamProviderType=" + streamProviderType +
                "', url='" + url + '\''.toString() +
                ", code=" + code +
                '}'.toString()
    }
}
