package com.zalviren.carbon.provider.service.remote.fcm

import android.os.Bundle
import com.zalviren.carbon.model.entity.Post
import kotlin.jvm.JvmStatic

/**
 * A tapped push about the social side of an event: 1 connection request, 2 connection accepted,
 * 3 announcement with a link, 4 announcement, 5 wall post, 6 comment on a wall post. The root id is
 * the announcement's or the post's id; the target fields are the announcement's link target.
 * Session pushes (7, 8) are UpdateRemoveReminderHandler's.
 */
class SocioNotificationHandler(val type: Int, val componentId: Long, val rootId: Long) {

    var targetType: String? = null
        private set
    var url: String? = null
        private set
    var webPlatform: String? = null
        private set
    var targetId: Long = -1
        private set

    /**
     * The wall post the push is about, with the component it belongs to; null for other types.
     */
    val post: Post?
        get() {
            if (type != 5 && type != 6) {
                return null
            }
            val post = Post(rootId)
            post.componentId = componentId
            return post
        }

    companion object {

        @JvmStatic
        fun fromBundle(extras: Bundle?): SocioNotificationHandler? {
            extras?.let {
                // FCM data values arrive as strings; "-1" stands for absent.
                val type = extras.getString("type", "-1").toIntOrNull() ?: -1
                if (type in 1..6) {
                    val handler = SocioNotificationHandler(type,
                            extras.getString("component_id", "-1").toLongOrNull() ?: -1,
                            extras.getString("root_id", "-1").toLongOrNull() ?: -1)
                    handler.targetType = extras.getString("target_type")
                    handler.url = extras.getString("url")
                    handler.webPlatform = extras.getString("web_platform")
                    handler.targetId = extras.getString("target_id", "-1").toLongOrNull() ?: -1
                    return handler
                }
            }
            return null
        }
    }
}
