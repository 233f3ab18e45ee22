package com.rewad.cash.utils;

import java.util.Locale;

public class CashUtils {

    /**
     * The device clock in milliseconds.
     */
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Coins as cash with two decimals (10000 coins are 1.00).
     */
    public static String toCash(long coins) {
        return String.format(Locale.US, "%.2f", coins / 10000.0);
    }
}
