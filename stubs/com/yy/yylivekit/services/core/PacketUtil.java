package com.yy.yylivekit.services.core;

import java.util.Map;

/** Stand-in for the live SDK's packing helpers: a map as its size then key/value pairs. */
public class PacketUtil {

    public static void packStringMap(PacketBuilder builder, Map<String, String> map) {
        builder.putUint32(new Uint32(map.size()));
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.putString(entry.getKey()).putString(entry.getValue());
        }
    }
}
