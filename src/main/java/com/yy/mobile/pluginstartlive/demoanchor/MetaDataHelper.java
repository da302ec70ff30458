/*
 * Builds the key/value metadata maps that the enum singleton hands out for a live stream and its
 * channels. Six ChannelMetaData templates are created once; makeChannelMetaData selects them by
 * channel id, including two of them only for HD quality or above, and writes orientation flags
 * into them. makeStreamMetaData starts from a fresh map of fixed stream values on each call and
 * adds a stream id built from the psp info plus the same orientation flags. The numeric keys and
 * values are fixed constants passed through as they are.
 */
package com.yy.mobile.pluginstartlive.demoanchor;

import com.duowan.mobile.mediaproxy.MediaInvoke;
import com.yy.yylivekit.anchor.psp;
import com.yy.yylivekit.model.MetaData;
import com.yy.yylivekit.model.VideoOrientation;
import com.yy.yylivekit.model.VideoQuality;
import com.yy.yylivekit.utils.qgb;
import com.yy.yylivekit.utils.qgx;

import java.util.HashMap;

public enum MetaDataHelper {
    /**
     * The only instance, so the templates below are shared by every caller.
     */
    instance;

    /**
     * Unlike the other templates this field is not final, so code in the package can reassign it;
     * it differs from the HD template in keys 80 and 5.
     */
    MediaInvoke.ChannelMetaData baseChannelMeta = new MediaInvoke.ChannelMetaData() {
        {
            channelMetaData = new HashMap<>();
            channelMetaData.put((byte) 84, 0);
            channelMetaData.put((byte) 80, 15013);
            channelMetaData.put((byte) 103, 1);
            channelMetaData.put((byte) 5, 15013);
            channelMetaData.put((byte) 104, 0);
            channelMetaData.put((byte) 92, 0);
            channelMetaData.put((byte) 105, 1);
            channelMetaData.put((byte) 82, 0);
            channelMetaData.put((byte) 81, 1);
            channelMetaData.put((byte) 85, 0);
            channelMetaData.put((byte) 100, 0);
            channelMetaData.put((byte) 102, 1);
            channelMetaData.put((byte) 46, 1);
            channelMetaData.put((byte) 83, 0);
        }
    };

    /**
     * The HD and SD templates are identical apart from the value under key 5.
     */
    final MediaInvoke.ChannelMetaData hdChannelMeta = new MediaInvoke.ChannelMetaData() {
        {
            channelMetaData = new HashMap<>();
            channelMetaData.put((byte) 84, 0);
            channelMetaData.put((byte) 80, 2);
            channelMetaData.put((byte) 103, 1);
            channelMetaData.put((byte) 5, 150131200);
            channelMetaData.put((byte) 104, 0);
            channelMetaData.put((byte) 92, 0);
            channelMetaData.put((byte) 105, 1);
            channelMetaData.put((byte) 82, 0);
            channelMetaData.put((byte) 81, 1);
            channelMetaData.put((byte) 85, 0);
            channelMetaData.put((byte) 100, 0);
            channelMetaData.put((byte) 102, 1);
            channelMetaData.put((byte) 46, 1);
            channelMetaData.put((byte) 83, 0);
        }
    };

    final MediaInvoke.ChannelMetaData sdChannelMeta = new MediaInvoke.ChannelMetaData() {
        {
            channelMetaData = new HashMap<>();
            channelMetaData.put((byte) 84, 0);
            channelMetaData.put((byte) 80, 2);
            channelMetaData.put((byte) 103, 1);
            channelMetaData.put((byte) 5, 150130800);
            channelMetaData.put((byte) 104, 0);
            channelMetaData.put((byte) 92, 0);
            channelMetaData.put((byte) 105, 1);
            channelMetaData.put((byte) 82, 0);
            channelMetaData.put((byte) 81, 1);
            channelMetaData.put((byte) 85, 0);
            channelMetaData.put((byte) 100, 0);
            channelMetaData.put((byte) 102, 1);
            channelMetaData.put((byte) 46, 1);
            channelMetaData.put((byte) 83, 0);
        }
    };

    /**
     * Differs from the SD template by setting key 1 to 0 instead of key 5, and key 81 to 0.
     */
    final MediaInvoke.ChannelMetaData lowChannelMeta = new MediaInvoke.ChannelMetaData() {
        {
            channelMetaData = new HashMap<>();
            channelMetaData.put((byte) 84, 0);
            channelMetaData.put((byte) 80, 2);
            channelMetaData.put((byte) 103, 1);
            channelMetaData.put((byte) 1, 0);
            channelMetaData.put((byte) 104, 0);
            channelMetaData.put((byte) 92, 0);
            channelMetaData.put((byte) 105, 1);
            channelMetaData.put((byte) 82, 0);
            channelMetaData.put((byte) 81, 0);
            channelMetaData.put((byte) 85, 0);
            channelMetaData.put((byte) 100, 0);
            channelMetaData.put((byte) 102, 1);
            channelMetaData.put((byte) 46, 1);
            channelMetaData.put((byte) 83, 0);
        }
    };

    /**
     * The two stream templates share every key and differ only in keys 3 and 1; compared with the
     * HD and SD templates they add keys 1 to 4 and set 46 and 81 to 0.
     */
    final MediaInvoke.ChannelMetaData hdStreamChannelMeta = new MediaInvoke.ChannelMetaData() {
        {
            channelMetaData = new HashMap<>();
            channelMetaData.put((byte) 84, 0);
            channelMetaData.put((byte) 80, 2);
            channelMetaData.put((byte) 103, 1);
            channelMetaData.put((byte) 3, 35652544);
            channelMetaData.put((byte) 4, 0);
            channelMetaData.put((byte) 1, 1200000);
            channelMetaData.put((byte) 104, 0);
            channelMetaData.put((byte) 92, 0);
            channelMetaData.put((byte) 105, 1);
            channelMetaData.put((byte) 82, 0);
            channelMetaData.put((byte) 81, 0);
            channelMetaData.put((byte) 85, 0);
            channelMetaData.put((byte) 100, 0);
            channelMetaData.put((byte) 102, 1);
            channelMetaData.put((byte) 46, 0);
            channelMetaData.put((byte) 83, 0);
            channelMetaData.put((byte) 2, 24);
        }
    };

    final MediaInvoke.ChannelMetaData sdStreamChannelMeta = new MediaInvoke.ChannelMetaData() {
        {
            channelMetaData = new HashMap<>();
            channelMetaData.put((byte) 84, 0);
            channelMetaData.put((byte) 80, 2);
            channelMetaData.put((byte) 103, 1);
            channelMetaData.put((byte) 3, 24117888);
            channelMetaData.put((byte) 4, 0);
            channelMetaData.put((byte) 1, 600000);
            channelMetaData.put((byte) 104, 0);
            channelMetaData.put((byte) 92, 0);
            channelMetaData.put((byte) 105, 1);
            channelMetaData.put((byte) 82, 0);
            channelMetaData.put((byte) 81, 0);
            channelMetaData.put((byte) 85, 0);
            channelMetaData.put((byte) 100, 0);
            channelMetaData.put((byte) 102, 1);
            channelMetaData.put((byte) 46, 0);
            channelMetaData.put((byte) 83, 0);
            channelMetaData.put((byte) 2, 24);
        }
    };

    /**
     * Returns a new map each call, but its values are the singleton's template objects themselves,
     * so changes made through one returned map show in every other.
     */
    private HashMap<Long, MediaInvoke.ChannelMetaData> makeChannelMetaData(VideoQuality videoQuality) {
        return new HashMap<Long, MediaInvoke.ChannelMetaData>() {
            {
                put(22900L, baseChannelMeta);
                // HD channels are only offered from HD quality upwards
                if (videoQuality.ordinal() >= VideoQuality.HD.ordinal()) {
                    put(22901L, hdChannelMeta);
                    put(150131200L, hdStreamChannelMeta);
                }
                // Below HD the map holds four ids, 22900, 22902, 15013 and 150130800; HD and above
                // adds the other two for six. The check relies on VideoQuality's declaration
                // order.
                put(22902L, sdChannelMeta);
                put(15013L, lowChannelMeta);
                put(150130800L, sdStreamChannelMeta);
            }
        };
    }

    /**
     * A new MetaData map is created on every call, so the per-stream values added by the public
     * overload never reach other callers.
     */
    private HashMap<Short, Integer> makeStreamMetaData() {
        return new MetaData() {
            {
                put((short) 8, 100000);
                put((short) 49, 0);
                put((short) 80, 2);
                put((short) 103, 1);
                put((short) 47, 0);
                put((short) 101, 0);
                put((short) 104, 0);
                put((short) 50, 0);
                put((short) 105, 1);
                put((short) 81, 0);
                put((short) 54, 1);
                put((short) 39, 15013);
                put((short) 9, 2000000);
                put((short) 38, 1200000);
                put((short) 42, 2);
                put((short) 100, 0);
                put((short) 12, 24);
                put((short) 102, 1);
                put((short) 46, 1);
                put((short) 10, 2000000);
                put((short) 7, 1200000);
                put((short) 16, 744021893);
            }
        };
    }

    public final HashMap<Short, Integer> makeStreamMetaData(psp streamInfo, VideoOrientation orientation) {
        HashMap<Short, Integer> rs = makeStreamMetaData();
        // bfia goes into the upper 16 bits, bfib is OR'd into the rest
        int streamID = (streamInfo.bfia << 16) & ~0xffff | streamInfo.bfib;
        // Keys 83 and 11 are new, while 100, 102, 103 and 104 overwrite the base values; Portrait
        // gives 102=1, 103=1, 104=0, and any other orientation gives 0, 0, 1.
        rs.put((short) 83, 0);
        rs.put((short) 11, streamID);
        rs.put((short) 100, 0);
        rs.put((short) 102, orientation.equals(VideoOrientation.Portrait) ? 1 : 0);
        rs.put((short) 103, orientation.equals(VideoOrientation.Portrait) ? 1 : 0);
        rs.put((short) 104, orientation.equals(VideoOrientation.Portrait) ? 0 : 1);
        return rs;
    }

    public final HashMap<Long, MediaInvoke.ChannelMetaData> makeChannelMetaData(psp streamInfo, VideoOrientation orientation) {
        int[] channelIds = new int[]{
                15013,
                150130800,
                150131200,
                22900,
                22901,
                22902
        };
        // The quality derived from the stream info only decides whether the two HD entries are
        // present.
        VideoQuality videoQuality = qgx.bhdp(streamInfo.bfid / 1000, qgb.bhbd(streamInfo.bfii));
        HashMap<Long, MediaInvoke.ChannelMetaData> rs = makeChannelMetaData(videoQuality);

        // The id list covers all six possible keys; ids left out for lower qualities return null
        // and are skipped.
        for (int i = 0; i < channelIds.length; ++i) {
            MediaInvoke.ChannelMetaData channelMetaData;
            if ((channelMetaData = rs.get((long) channelIds[i])) != null) {
                // These writes go into the shared templates, so they stay after the call and every
                // holder of these objects sees the orientation of the latest call.
                channelMetaData.channelMetaData.put((byte) 83, 0);
                channelMetaData.channelMetaData.put((byte) 100, 0);
                channelMetaData.channelMetaData.put((byte) 102, orientation.equals(VideoOrientation.Portrait) ? 1 : 0);
                channelMetaData.channelMetaData.put((byte) 103, orientation.equals(VideoOrientation.Portrait) ? 1 : 0);
                channelMetaData.channelMetaData.put((byte) 104, orientation.equals(VideoOrientation.Portrait) ? 0 : 1);
            }
        }

        return rs;
    }
}
