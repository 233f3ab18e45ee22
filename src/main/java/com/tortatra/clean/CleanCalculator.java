package com.tortatra.clean;

/**
 * The value a clean reports.
 */
public class CleanCalculator {

    /** The memory a clean freed, in MB, as shown to the user: never below zero. */
    public static int computeCleanValue(int freedMemory) {
        return Math.max(0, freedMemory);
    }
}
