/*
 * Builds TransferInfo objects that pair a source channel (user id, top channel id, sub-channel id)
 * with a destination id and a filter type. The source can be given explicitly or taken from the
 * channel currently joined.
 */
package com.yy.mobile.pluginstartlive.lianmai.transfer;

import com.yy.mobile.sdkwrapper.flowmanagement.api.channel.ChannelManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.TransferInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.ChannelInfo;

public class TransferInfoFactory {

    /*
     * 默认创建源频道
     */
    public TransferInfo createDefaultTransferInfo(long destId, TransferInfo.FilterType type) {
        // Uses the channel currently joined as the source. Returns null when ChannelManager
        // reports none, so callers must check for null.
        ChannelInfo srcChannelInfo = ChannelManager.getInstance().getCurrentChannelInfo();
        if (srcChannelInfo != null) {
            return createTransferInfo(srcChannelInfo.getUid(), srcChannelInfo.getTopSid(), srcChannelInfo.getTopSubSid(), destId, type);
        }
        return null;
    }

    public TransferInfo createTransferInfo(long currentUserId, long topSid, long topSubSid, long destId, TransferInfo.FilterType type) {
        // Creates a new ChannelInfo on every call and does not check the ids.
        ChannelInfo srcChannelInfo = new ChannelInfo(currentUserId, topSid, topSubSid);
        return new TransferInfo(srcChannelInfo, destId, type);
    }
}
