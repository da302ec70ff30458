package com.yy.yylivekit.services.core;

/** Stand-in for the live SDK's unsigned 32-bit protocol number. */
public class Uint32 {

    private final long value;

    public Uint32(long value) {
        this.value = value & 0xffffffffL;
    }

    public int intValue() {
        return (int) value;
    }

    public long longValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint32 && ((Uint32) o).value == value;
    }

    @Override
    public int hashCode() {
        return (int) (value ^ (value >>> 32));
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
