/*
 * Gives three ordered feelings the ints 0, 1 and 2, read back through getValue.
 */
package com.lanbenix.ratemodule;

public enum Feel {

    BAD(0),
    GOOD(1),
    EXCELLENT(2);
    private final int value;

    Feel(int value) {
        this .value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
