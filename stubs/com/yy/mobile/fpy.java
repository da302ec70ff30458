package com.yy.mobile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the protocol SDK's handler manager: one registry of YYHandlers (ziw() the instance,
 * zix add, ziy remove); the session sends each protocol message to every handler in it.
 */
public class fpy {

    private static final fpy INSTANCE = new fpy();

    private final List<YYHandler> handlers = new CopyOnWriteArrayList<>();

    public static fpy ziw() {
        return INSTANCE;
    }

    public void zix(YYHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void ziy(YYHandler handler) {
        handlers.remove(handler);
    }

    /** Posts message {@code what} with {@code msg} to every handler registered now, on its looper. */
    public void send(int what, Object msg) {
        for (YYHandler handler : handlers) {
            handler.sendMessage(handler.obtainMessage(what, msg));
        }
    }
}
