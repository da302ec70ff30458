package com.yy.mobile.yyprotocol.core;

/**
 * Stand-in for the protocol SDK's unsigned 32-bit integer: the bits of an int read as unsigned.
 */
public class Uint32 {

    private final int value;

    public Uint32(int value) {
        this.value = value;
    }

    public static Uint32 toUInt(int value) {
        return new Uint32(value);
    }

    public int intValue() {
        return value;
    }

    public long longValue() {
        return value & 0xFFFFFFFFL;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint32 && ((Uint32) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(longValue());
    }
}
