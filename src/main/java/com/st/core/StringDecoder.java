package com.st.core;

/**
 * Stands where the maker's hidden strings were read. It decodes nothing: every call returns its
 * argument unchanged.
 */
public class StringDecoder {
    public static String decode(String value) {
        return value;
    }
}
