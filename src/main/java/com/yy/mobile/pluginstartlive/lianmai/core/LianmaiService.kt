/*
 * Declares the lianmai operations: starting and cancelling a channel invite transfer, computing
 * the video layout for an activity, and getting inviter and invitee controllers scoped to a
 * FragmentActivity.
 */
package com.yy.mobile.pluginstartlive.lianmai.core

import android.app.Activity
import android.support.v4.app.FragmentActivity
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InviteeController
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.InviterController

interface LianmaiService {
    fun inviteToChannel(sid: Long, sub: Long, uid: Long)

    fun cancelInvite()

    fun createVideoLayout(activity: Activity): LianmaiVideoLayoutData

    fun getInviterViewModel(context: FragmentActivity): InviterController

    fun getInviteeViewModel(context: FragmentActivity): InviteeController
}
