/*
 * Request body whose private fields Gson serializes, writing providerUid under the key
 * provider_uid.
 */
package com.zalviren.carbon.model.request

import com.google.gson.annotations.SerializedName

data class ContinueRequest(private val email: String?, private val provider: String, @SerializedName("provider_uid") private val providerUid: String?)
