package com.yy.yylivekit.services;

import android.os.Handler;
import android.os.Looper;

import com.yy.yylivekit.services.core.PacketBuilder;
import com.yy.yylivekit.services.core.PacketUtil;
import com.yy.yylivekit.services.core.Response;
import com.yy.yylivekit.services.core.ResponseParser;
import com.yy.yylivekit.services.core.Uint32;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the live SDK's request service and the prepare-live server behind it: an operation
 * packs its request (session id, address, parameter map); the server reads it and answers on the
 * main looper. With a binding_ch it answers code 2: result, the bound top sid, and a string map
 * (message_anchor on failure); without one, a channel list (none).
 * Test controls: setPrepareResult(result, messageAnchor) (0 = success), getLastRequest(), reset().
 */
public class Service {

    public interface Operation {

        enum PackType {
            Normal
        }

        int getServiceType();

        int getTimeout();

        int getRetryCount();

        PackType getPackType();

        void packRequest(PacketBuilder builder);

        void handleResponse(int code, Response response);
    }

    private static final int CODE_RESULT = 2;
    private static final int CODE_CHANNEL_LIST = 1;

    private static final Service INSTANCE = new Service();

    public static Service bgrx() {
        return INSTANCE;
    }

    private int prepareResult;
    private String prepareMessage;
    private Map<String, String> lastRequest;

    public void bgsa(final Operation operation) {
        PacketBuilder request = new PacketBuilder();
        operation.packRequest(request);
        final PacketBuilder answer = new PacketBuilder();
        final int code = answer(new Response(request.toBytes()), answer);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                operation.handleResponse(code, new Response(answer.toBytes()));
            }
        });
    }

    private synchronized int answer(Response request, PacketBuilder answer) {
        request.popString();    // session id
        request.popString();    // address
        Map<String, String> params = new HashMap<>();
        ResponseParser.unpackStringMap(request, params);
        lastRequest = params;

        String bindingChannel = params.get("binding_ch");
        if (bindingChannel == null) {
            answer.putUint32(new Uint32(0));    // no channels
            answer.putUint32(new Uint32(0));    // no strings
            return CODE_CHANNEL_LIST;
        }
        Map<String, String> strings = new HashMap<>();
        long topSid = 0;
        if (prepareResult == 0) {
            topSid = Long.parseLong(bindingChannel);
        } else if (prepareMessage != null) {
            strings.put("message_anchor", prepareMessage);
        }
        answer.putUint32(new Uint32(prepareResult)).putUint32(new Uint32(topSid));
        PacketUtil.packStringMap(answer, strings);
        return CODE_RESULT;
    }

    /** Test control: the server's result for prepare-live requests (0 success) and its message_anchor. */
    public synchronized void setPrepareResult(int result, String messageAnchor) {
        prepareResult = result;
        prepareMessage = messageAnchor;
    }

    /** The parameter map of the last request the server read, or null. */
    public synchronized Map<String, String> getLastRequest() {
        return lastRequest;
    }

    public synchronized void reset() {
        prepareResult = 0;
        prepareMessage = null;
        lastRequest = null;
    }
}
