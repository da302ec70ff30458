package com.yy.yylivekit.services.core;

import java.util.Map;

/** Stand-in for the live SDK's unpacking helpers: a map as its size then key/value pairs. */
public class ResponseParser {

    public static void unpackStringMap(Response response, Map<String, String> map) {
        int size = response.popUint32().intValue();
        for (int i = 0; i < size; i++) {
            map.put(response.popString(), response.popString());
        }
    }

    public static void unpackUint32Map(Response response, Map<Uint32, Uint32> map) {
        int size = response.popUint32().intValue();
        for (int i = 0; i < size; i++) {
            map.put(response.popUint32(), response.popUint32());
        }
    }
}
