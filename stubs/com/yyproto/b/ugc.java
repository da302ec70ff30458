package com.yyproto.b;

/**
 * Stand-in for the protocol SDK's entry: cdcl() is the SDK, cdcq() its one channel session.
 */
public class ugc {

    private static final ugc INSTANCE = new ugc();

    private final uge session = new uge();

    public static ugc cdcl() {
        return INSTANCE;
    }

    public uge cdcq() {
        return session;
    }
}
