package com.zalviren.carbon.provider.service.remote.fcm

import android.os.Bundle
import com.drarerex.frame.provider.utils.TextUtilsFrame
import kotlin.jvm.JvmStatic

/**
 * A tapped chat push: the conversation to open. FMS tells chat pushes from the others by their
 * "conversation_id" data entry.
 */
class ChatNotificationHandler(val conversationId: String) {

    companion object {

        @JvmStatic
        fun fromBundle(extras: Bundle?): ChatNotificationHandler? {
            extras?.let {
                val conversationId = extras.getString("conversation_id", "")
                if (TextUtilsFrame.isNotEmpty(conversationId)) {
                    return ChatNotificationHandler(conversationId)
                }
            }
            return null
        }
    }
}
