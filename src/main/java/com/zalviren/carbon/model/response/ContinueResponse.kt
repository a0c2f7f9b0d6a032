/*
 * Response payload extending BaseResponse, with step declared non-null while provider and user are
 * nullable.
 */
package com.zalviren.carbon.model.response

import com.zalviren.carbon.model.entity.User

data class ContinueResponse(
        val provider: String?,
        val step: String,
        val user: User?
) : BaseResponse()
