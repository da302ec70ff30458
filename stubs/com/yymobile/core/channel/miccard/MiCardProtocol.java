package com.yymobile.core.channel.miccard;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the host's mic card protocol: the query response holds one info map per card. */
public class MiCardProtocol {

    public static class Response {
        private final List<Map<Uint32, String>> maiCardInfo = new ArrayList<>();

        public List<Map<Uint32, String>> getMaiCardInfo() {
            return maiCardInfo;
        }
    }
}
