package com.snail.utilsdk;

/**
 * The same flags as FlagUtils, under the name some libraries use.
 */
public class DebugUtil extends FlagUtils {

    public static boolean hasFlag(String flag) {
        return isFlagSet(flag);
    }
}
