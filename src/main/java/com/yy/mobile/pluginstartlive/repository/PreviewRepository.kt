/*
 * Supplies preview data to a ViewModel. The cover URL comes from the MiCard service as a Flowable,
 * mapped through parseCover. Popular labels come from an HTTP endpoint through a LiveData that the
 * callback fills later. One shared instance is obtained through obtainInstance.
 */
package com.yy.mobile.pluginstartlive.repository

import android.annotation.SuppressLint
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils
import com.teldafen.mobile.meipai.preview.data.CoverInfo
import com.teldafen.mobile.meipai.preview.data.PopularLabelEntity
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.http.ErrorCallback
import com.yy.mobile.http.HttpClient
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.ResponseCallback
import com.yy.mobile.util.json.JsonUtil
import com.yy.mobile.util.log.Logger
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.EnvUriSetting
import com.yymobile.core.ServiceManager
import com.yymobile.core.channel.miccard.MiCardProtocol
import com.yymobile.core.channel.miccard.MiCardService
import com.yymobile.core.utils.CoreUtils
import io.reactivex.Flowable

/**
 *将网络请求的逻辑抽离出来做一个预览提供给ViewModel的repository
 */
class PreviewRepository {
    companion object {
        const val TAG = "PreviewRepository"
        @Volatile
        private var instance : PreviewRepository ? = null
        /**
         * Chosen once, from the environment setting: the test host for Test, the production host
         * otherwise.
         */
        val requestUrl : String = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Test)
            "http://test-api.example/material/mat_mpHotTag/78" else "http://api.example/material/mat_mpHotTag/78"

        fun obtainInstance(): PreviewRepository {
            // The second null check inside synchronized stops two racing callers from creating two
            // instances.
            return instance ?: synchronized(this) {
                instance ?: PreviewRepository().also { instance = it }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun requestCover() : Flowable<String>? {
        return ServiceManager.getService(MiCardService::class.java).queryMaiCard(0L, 0L, LoginUtil.getUid())
                .map {
                    val coverInfo = this.parseCover(it)
                    Logger.info("PreviewViewModel", "-- requestCover resp info = $coverInfo")
                    // A cover that has not passed is emitted as an empty string, so subscribers
                    // get a value either way.
                    if (coverInfo.alreadyPassed) coverInfo.coverUrl else ""

                }

    }


    /**
     * 请求热聊标签
     */
    fun requestPopularLabelList(): LiveData<List<PopularLabelEntity.PopularLabel>>? {
        Logger.info(TAG, "-- requestPopularLabelList request url = $requestUrl")
        // Each call makes a new LiveData and a new request, and returns the LiveData at once with
        // no value. postValue fills it from the callback thread. On error the code only logs, so
        // the LiveData stays empty.
        val liveData = MutableLiveData<List<PopularLabelEntity.PopularLabel>>()
        HttpClient.getInstance().request(requestUrl, CoreUtils.commonParams(), object : ResponseCallback<String> {
            override fun onResponse(ret: String?) {
                Logger.info(TAG, "-- requestPopularLabelList json data = $ret")

                val popularLabelEntity = JsonUtil.fromJson(ret, PopularLabelEntity::class.java)
                val dataList = popularLabelEntity.data
                liveData.postValue(dataList)
            }
        }, object : ErrorCallback {
            override fun onError(err: RequestError) {
                Logger.error(TAG, "-- requestPopularLabelList error msg = $err")
            }
        })
        return liveData

    }

    private fun parseCover(protocol: MiCardProtocol.Response): CoverInfo {
        // Reads key 1 from the first map in maiCardInfo. first() throws on an empty list, and
        // inside map that becomes an error in the Flowable.
        val maiCardInfo = protocol.maiCardInfo.first()[Uint32(1)] as String?

        return if (!TextUtils.isEmpty(maiCardInfo)) {
            CoverInfo(true, maiCardInfo!!)
        } else {
            CoverInfo(false, "")
        }

    }
}
