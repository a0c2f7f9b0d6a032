/*
 * Request body whose two private fields Gson writes under the keys email and timezone.
 */
package com.zalviren.carbon.model.request

import com.google.gson.annotations.SerializedName

data class WatchOnDesktopReq(@SerializedName("email") private val email: String, @SerializedName("timezone") private val timezone: String  )
