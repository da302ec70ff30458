package com.yy.mobile.ui;

import android.Manifest;
import android.support.v7.app.AppCompatActivity;

import com.yy.yylivekit.model.VideoQuality;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's Kotlin activity base: the runtime permissions a live page needs and the
 * display text of each live SDK video quality.
 */
public class BaseActivityKt extends AppCompatActivity {

    public List<String> requiredPermissions() {
        return Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** One entry per VideoQuality constant, its name as the text. */
    public Map<VideoQuality, String> getVideoQuality2TextMap() {
        Map<VideoQuality, String> map = new LinkedHashMap<>();
        for (VideoQuality quality : VideoQuality.values()) {
            map.put(quality, quality.name());
        }
        return map;
    }
}
