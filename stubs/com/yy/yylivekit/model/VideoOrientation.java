package com.yy.yylivekit.model;

/** Stand-in for the live SDK's stream orientation. */
public enum VideoOrientation {
    Portrait,
    Landscape
}
