package com.yy.yylivekit.services.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** Stand-in for the live SDK's protocol packet reader (the PacketBuilder layout), read in order. */
public class Response {

    private final ByteBuffer buffer;

    public Response(byte[] packet) {
        buffer = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
    }

    public Uint32 popUint32() {
        return new Uint32(buffer.getInt());
    }

    public String popString() {
        byte[] bytes = new byte[popUint32().intValue()];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
