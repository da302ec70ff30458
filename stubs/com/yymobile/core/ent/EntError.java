package com.yymobile.core.ent;

/** Stand-in for the host's ent protocol error. */
public class EntError extends RuntimeException {

    public EntError(String message) {
        super(message);
    }
}
