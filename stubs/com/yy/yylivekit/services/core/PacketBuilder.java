package com.yy.yylivekit.services.core;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the live SDK's protocol packet writer: little-endian uint32 numbers, strings as a
 * uint32 byte length and UTF-8 bytes.
 */
public class PacketBuilder {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public PacketBuilder putUint32(Uint32 number) {
        int v = number.intValue();
        out.write(v);
        out.write(v >>> 8);
        out.write(v >>> 16);
        out.write(v >>> 24);
        return this;
    }

    public PacketBuilder putString(String text) {
        byte[] bytes = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
        putUint32(new Uint32(bytes.length));
        out.write(bytes, 0, bytes.length);
        return this;
    }

    public byte[] toBytes() {
        return out.toByteArray();
    }
}
