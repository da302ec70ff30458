/*
 * Value object for preview text and cover path, each defaulting to an empty string.
 */
package com.yy.mobile.pluginstartlive.startlivecore

data class PreviewInfo(val mConversation: String = "", val mPopularLabel: String = "", val mCoverPath: String = "")
