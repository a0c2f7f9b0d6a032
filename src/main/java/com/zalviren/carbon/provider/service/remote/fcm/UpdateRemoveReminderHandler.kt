/*
 * Turns push-message extras into a type, a component id, a list of session ids and a list of
 * session updates. fromBundle returns null when the bundle is null, when both JSON strings are
 * empty, or when the type is negative. Session ids come from "session_ids", but a non-empty
 * "sessions" list replaces them with the ids of its updates. If JSON parsing fails, the error is
 * logged and the handler is still returned with whatever lists were already set.
 */
package com.zalviren.carbon.provider.service.remote.fcm

import android.os.Bundle
import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.model.entity.SessionUpdate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drarerex.frame.provider.helper.BreadcrumbHelper
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.utils.TextUtilsFrame
import kotlin.jvm.JvmStatic

class UpdateRemoveReminderHandler(val type: Int, val componentId: Long) {

    /**
     * Both lists start empty and can only be set from fromBundle.
     */
    var sessionIds: List<Long> = emptyList()
        private set
    var sessionUpdateList: List<SessionUpdate> = emptyList()
        private set

    companion object {
        private var TAG: String = UpdateRemoveReminderHandler::class.java.simpleName

        @JvmStatic
        fun fromBundle(extras: Bundle?): UpdateRemoveReminderHandler? {
            extras?.let {
                val sessionIdsJson = extras.getString("session_ids", "")
                val sessionUpdatesJson = extras.getString("sessions", "")
                // These conversions run outside the try, so a non-numeric value throws out of
                // fromBundle. A missing key becomes -1, which fails the type check below.
                val type = extras.getString("type", "-1").toInt()
                val componentId = extras.getString("component_id", "-1").toLong()

                // For example, type "2" with session_ids "[4,9]" gives a handler, while a missing
                // type gives -1 and a null result.
                if ((TextUtilsFrame.isNotEmpty(sessionIdsJson) || TextUtilsFrame.isNotEmpty(sessionUpdatesJson))
                    && type > -1
                ) {
                    val handler =
                        UpdateRemoveReminderHandler(type, componentId)
                    try {
                        val gson: Gson = CarbonApp.getInstance().appComponent.gson()

                        if (TextUtilsFrame.isNotEmpty(sessionIdsJson)) {
                            val ids: List<Long> = gson.fromJson(sessionIdsJson, object: TypeToken<List<Long?>?>() {}.getType())
                            if(ListUtils.isListNotEmpty(ids)) {
                                handler.sessionIds = ids
                            }
                        }
                        // For example, sessions holding updates with ids 4 and 9 set sessionIds to
                        // [4, 9], overriding the session_ids list.
                        if (TextUtilsFrame.isNotEmpty(sessionUpdatesJson)) {
                            val values: List<SessionUpdate> = gson.fromJson(sessionUpdatesJson, object: TypeToken<List<SessionUpdate?>?>() {}.getType())
                            if(ListUtils.isListNotEmpty(values)) {
                                handler.sessionUpdateList = values

                                // collect the session ids from the session updates
                                val newIds: MutableList<Long> = ArrayList(values.size)
                                for (sessionUpdate in values) {
                                    newIds.add(sessionUpdate.id)
                                }
                                handler.sessionIds = newIds
                            }
                        }
                    } catch (e: Exception) {
                        // Ids parsed before the failure are kept, so a bad "sessions" string still
                        // leaves the ids from "session_ids".
                        BreadcrumbHelper.w(TAG, "fromBundle: ", e)
                    }

                    return handler
                }
            }
            return null
        }
    }
}
