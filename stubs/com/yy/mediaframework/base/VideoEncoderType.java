package com.yy.mediaframework.base;

/** Stand-in for the media SDK's encoder types. */
public enum VideoEncoderType {
    HARD_ENCODER_H264,
    HARD_ENCODER_H265
}
