package com.zalviren.carbon.model.base

/**
 * A live or replay stream a session button opens: where it plays and which provider serves it.
 * Only replays and recorded live streams count as recordings.
 */
interface StreamItem {
    fun getStreamUrl(): String?

    fun getProviderTypeOfStream(): String?

    fun isRecording(): Boolean = false
}
