package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

/**
 * Stand-in for the sdkwrapper's business info entity: the business type id the publisher's
 * stream carries (what ControlMessage.toBuzInfo hands to Publisher.setBuzInfo).
 */
public class BuzInfo {

    private final int buzType;

    public BuzInfo(int buzType) {
        this.buzType = buzType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BuzInfo && ((BuzInfo) o).buzType == buzType;
    }

    @Override
    public int hashCode() {
        return buzType;
    }

    @Override
    public String toString() {
        return "BuzInfo{" + buzType + '}';
    }
}
