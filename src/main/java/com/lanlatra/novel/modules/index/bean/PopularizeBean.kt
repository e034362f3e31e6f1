/*
 * Plain data holder for an invite code and an invite count, both nullable strings.
 */
package com.lanlatra.novel.modules.index.bean

data class PopularizeBean(
        var invitCode: String? = null,
        var invitNum: String? = null
)
