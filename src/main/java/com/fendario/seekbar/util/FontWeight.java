package com.fendario.seekbar.util;

/**
 * Defines different font weight types.
 */
public enum FontWeight {
    /**
     * Every constant needs a file name in SeekBarUtils FONT_FILES, because loadTypeface looks it
     * up by this key.
     */
    LIGHT,
    MEDIUM,
    REGULAR,
    BOLD
}
