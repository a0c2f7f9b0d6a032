/*
 * Wraps a single Review, so Gson nests it under a review key.
 */
package com.zalviren.carbon.model.request

import com.zalviren.carbon.model.entity.Review

data class ReviewRequest(val review: Review)
