/*
 * Requests sync data for the logged-in anchor from an endpoint picked by EnvSelector, and returns
 * the result as a Single. The request sends the anchor's uid as a parameter. SyncDataParser maps
 * the response body from JSON into SyncDataResp, which carries a code, a message and a string map
 * of extra info.
 */
package com.yy.mobile.pluginstartlive.sync

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.http.DefaultRequestParam
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseParser
import com.yy.mobile.util.json.JsonUtil
import com.yy.mobile.util.log.Logger
import com.yymobile.core.utils.EnvSelector
import io.reactivex.Single

object SyncDataUtil {
    const val TAG = "SyncDataUtil"

    fun syncData(): Single<SyncDataResp> {
        Logger.info(TAG, "syncData")
        return RequestManager.instance().submitRequest(
            EnvSelector.select(
                "http://test-api.example/anchor/sync",
                "http://api.example/anchor/sync"
            ), DefaultRequestParam().apply {
                // The uid from LoginUtil is sent as text in the anchorUid parameter.
                put("anchorUid", LoginUtil.getUid().toString())
            }, SyncDataParser()
        )
    }

    private class SyncDataParser : ResponseParser<String, SyncDataResp> {
        override fun parse(response: String): SyncDataResp {
            // The JSON fields are mapped by name onto code, message and extendInfo.
            return JsonUtil.fromJson(response, SyncDataResp::class.java)
        }
    }

    data class SyncDataResp(
        val code: Int,
        val message: String,
        val extendInfo: Map<String, String>
    )
}
