package com.yy.mobile.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.yy.mobile.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;

/**
 * Stand-in for the host's request manager together with the servers behind the plug-in's URLs.
 * Answers arrive on the main looper, computed from the URL and params: the anchor sync answers for
 * the anchorUid sent, the hot-tag list answers the server's tags (none until set). Without network every
 * request fails. A test can set the sync answer (setSyncAnswer) and the hot tags (setHotTags).
 */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private volatile int syncCode = 0;
    private volatile String syncMessage = "success";
    private volatile List<String> hotTags = Collections.emptyList();

    public static RequestManager instance() {
        return INSTANCE;
    }

    public <T> Single<T> submitRequest(final String url, final DefaultRequestParam param, final ResponseParser<String, T> parser) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            emitter.onSuccess(answer(url, param));
                        } catch (RequestError e) {
                            emitter.tryOnError(e);
                        }
                    }
                });
            }
        }).map(new Function<String, T>() {
            @Override
            public T apply(String body) {
                return parser.parse(body);
            }
        });
    }

    String answer(String url, DefaultRequestParam param) throws RequestError {
        if (!NetworkUtil.isNetworkAvailable(null)) {
            throw new RequestError("network unavailable: " + url);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        if (url.endsWith("/anchor/sync")) {
            String anchorUid = param.get("anchorUid");
            boolean known = anchorUid != null && !anchorUid.equals("0");
            body.put("code", known ? syncCode : 1);
            body.put("message", known ? syncMessage : "unknown anchor");
            body.put("extendInfo", known ? Collections.singletonMap("anchorUid", anchorUid) : Collections.emptyMap());
        } else if (url.contains("/material/mat_mpHotTag/")) {
            List<Map<String, Object>> data = new ArrayList<>();
            for (String title : hotTags) {
                Map<String, Object> label = new LinkedHashMap<>();
                label.put("id", data.size() + 1);
                label.put("title", title);
                data.add(label);
            }
            body.put("code", 0);
            body.put("message", "success");
            body.put("data", data);
        } else {
            throw new RequestError("404 " + url);
        }
        return gson.toJson(body);
    }

    /** Control: the sync server's answer code and message for a known anchor (0 is success). */
    public void setSyncAnswer(int code, String message) {
        syncCode = code;
        syncMessage = message;
    }

    /** Control: the hot tags the tag server holds. */
    public void setHotTags(String... titles) {
        hotTags = Arrays.asList(titles);
    }
}
