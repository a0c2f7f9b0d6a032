/*
 * Wraps a mutable list of conflicting sessions as one value.
 */
package com.zalviren.carbon.model.entity

data class ConflictedSessionHolder(
    val conflictedSessionList: ArrayList<ConflictedSession>
)
