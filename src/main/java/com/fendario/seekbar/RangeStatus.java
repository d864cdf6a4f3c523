package com.fendario.seekbar;

/**
 * Different states in the SeekBar range
 */
public enum RangeStatus {
    /**
     * Ordinals follow declaration order: VALID_RANGE 0, DIFFERENT_DAY_OF_WEEK 1, INVALID_RANGE 2.
     */
    VALID_RANGE,

    DIFFERENT_DAY_OF_WEEK,

    INVALID_RANGE
}
