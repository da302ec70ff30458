package com.yy.mobile.http;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the host's HTTP client: the answer (see RequestManager) arrives on the main looper. */
public class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public void request(final String url, final DefaultRequestParam params, final ResponseCallback<String> onResponse,
                        final ErrorCallback onError) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = RequestManager.instance().answer(url, params);
                } catch (RequestError e) {
                    onError.onError(e);
                    return;
                }
                onResponse.onResponse(body);
            }
        });
    }
}
