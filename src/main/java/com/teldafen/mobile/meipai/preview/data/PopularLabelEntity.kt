/*
 * Response holding a code, a message and a list of labels, each with an id and a title.
 */
package com.teldafen.mobile.meipai.preview.data

/**
 * 热门标签列表实体
 */
data class PopularLabelEntity(
        val code: Int,
        val message: String,
        val data: List<PopularLabel>
) {

    data class PopularLabel(
            val id: Int,
            val title: String
    )
}
