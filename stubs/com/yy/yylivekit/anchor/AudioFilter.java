package com.yy.yylivekit.anchor;

/** Stand-in for the live SDK's audio filter of the publisher (no effects). */
public class AudioFilter {
}
