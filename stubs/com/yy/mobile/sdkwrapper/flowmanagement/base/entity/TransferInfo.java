package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

/**
 * Stand-in for the sdkwrapper's relay entity: the source channel, the destination id and which
 * media to filter out; toLiveKitTransferInfo gives the live SDK's form (user, channel,
 * destination id and filter code).
 */
public class TransferInfo {

    public enum FilterType {
        Video(1), Audio(2), Nil(0);

        private final int code;

        FilterType(int code) {
            this.code = code;
        }
    }

    private final ChannelInfo src;
    private final long destId;
    private final FilterType type;

    public TransferInfo(ChannelInfo src, long destId, FilterType type) {
        this.src = src;
        this.destId = destId;
        this.type = type;
    }

    public com.yy.yylivekit.model.TransferInfo toLiveKitTransferInfo() {
        return new com.yy.yylivekit.model.TransferInfo(src.getUid(), src.getTopSid(), src.getTopSubSid(),
                destId, type.code);
    }

    @Override
    public String toString() {
        return "TransferInfo{src=" + src + ", destId=" + destId + ", type=" + type + '}';
    }
}
