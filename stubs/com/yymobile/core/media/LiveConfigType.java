package com.yymobile.core.media;

/** Stand-in for the host's live config type: the anchor's current video layout mode. */
public enum LiveConfigType {
    Normal, LianMai, CrossLianMai
}
