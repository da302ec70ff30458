package com.yy.android.small;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Small plug-in framework: startAction sends an action intent to the host's
 * plug-ins; no plug-in here handles one, so the sent intents are kept, in order, for
 * {@link #getSentActions()}.
 */
public class Small {

    private static final List<Intent> SENT = new ArrayList<>();

    public static synchronized boolean startAction(Intent intent, Context context) {
        SENT.add(intent);
        return false;
    }

    /** the actions sent so far, oldest first */
    public static synchronized List<String> getSentActions() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : SENT) {
            actions.add(intent.getAction());
        }
        return actions;
    }
}
