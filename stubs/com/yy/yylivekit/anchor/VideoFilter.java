package com.yy.yylivekit.anchor;

/** Stand-in for the live SDK's video filter of the publisher (no effects). */
public class VideoFilter {
}
