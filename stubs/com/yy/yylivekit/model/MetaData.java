package com.yy.yylivekit.model;

import java.util.HashMap;

/** Stand-in for the live SDK's stream metadata: key to value. */
public class MetaData extends HashMap<Short, Integer> {
}
