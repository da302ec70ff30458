package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

/**
 * Stand-in for the sdkwrapper's publish control message: a business type id (0: none), reset
 * to 0, handed to the live SDK as a {@link BuzInfo}.
 */
public class ControlMessage {

    private int buzType;

    public ControlMessage() {
        this(0);
    }

    public ControlMessage(int buzType) {
        this.buzType = buzType;
    }

    public void reset() {
        buzType = 0;
    }

    public BuzInfo toBuzInfo() {
        return new BuzInfo(buzType);
    }

    @Override
    public String toString() {
        return "ControlMessage{" + buzType + '}';
    }
}
