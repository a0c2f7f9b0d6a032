/*
 * Realm-persisted stream record that Gson fills from JSON and that implements StreamItem by
 * delegating to its nested ProviderData. When that nested object is absent, the StreamItem getters
 * fall back to an empty string or false instead of null.
 */
package com.zalviren.carbon.model.entity

import com.zalviren.carbon.model.base.StreamItem
import com.google.gson.annotations.SerializedName
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class LiveStream : RealmModel, StreamItem {

    /**
     * Realm primary key, so saving another LiveStream with the same id targets the same row.
     */
    @PrimaryKey
    private var id: Long = 0

    fun getId(): Long {
        return id
    }

    fun setId(id: Long) {
        this.id = id
    }

    @SerializedName("component_id")
    private var componentId: Long = 0

    fun getComponentId(): Long {
        return componentId
    }

    fun setComponentId(componentId: Long) {
        this.componentId = componentId
    }

    /**
     * Filled from the nested JSON "data" object and persisted by Realm as a linked ProviderData.
     */
    @SerializedName("data")
    private var streamProviderData: ProviderData? = null

    fun getStreamProviderData(): ProviderData? {
        return streamProviderData
    }

    fun setStreamProviderData(data: ProviderData?) {
        streamProviderData = data
    }


    /**
     * Returns an empty string when either the provider data or its url is null, because
     * ProviderData.getUrl also returns an empty string for a null url.
     */
    override fun getStreamUrl(): String? {
        return streamProviderData?.getUrl() ?: ""
    }

    override fun getProviderTypeOfStream(): String? {
        return streamProviderData?.getStreamProviderType() ?: ""
    }

    /**
     * The elvis operator covers only a missing provider data, since ProviderData.isRecording
     * already turns a null flag into false.
     */
    override fun isRecording(): Boolean {
        return streamProviderData?.isRecording() ?: false

    }


    override fun toString(): String {
        return "LiveStream{" +
                "id=" + id + '\'' +
                ", componentId=" + componentId + '\'' +
                ", streamProviderData=" + streamProviderData?.toString() + '\'' +
                '}'
    }




}
