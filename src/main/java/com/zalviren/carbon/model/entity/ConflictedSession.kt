/*
 * Gson model of a session with a name and integer start and end times.
 */
package com.zalviren.carbon.model.entity

import com.google.gson.annotations.SerializedName

data class ConflictedSession(
    val name: String,
    @SerializedName("start_time") val startTime: Int,
    @SerializedName("end_time") val endTime: Int
)
