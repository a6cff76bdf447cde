/*
 * Shortens counts of 1000 or more into strings with a k, w or m suffix, truncated to one decimal.
 */
package com.cm.infinitestack.util;

import java.util.Locale;

public final class InfiniteStackCountFormat {

    private InfiniteStackCountFormat() {
    }

    public static String format(int count) {
        if (count < 1000) {
            // Counts below 1000, negatives included, get null rather than a string.
            return null;
        } else if (count < 10000) {
            return trimToOneDecimal(count / 1000.0D) + "k";
        } else if (count < 1000000) {
            // The w band divides by 10000, so 999999 gives 99.9w.
            return trimToOneDecimal(count / 10000.0D) + "w";
        } else {
            return trimToOneDecimal(count / 1000000.0D) + "m";
        }
    }

    /**
     * Keep at most one decimal digit without rounding upward.
     * Example: 1.234 -> 1.2, 1.555 -> 1.5, 1.999 -> 1.9.
     */
    private static String trimToOneDecimal(double value) {
        long scaled = (long) (value * 10.0D);
        double truncated = scaled / 10.0D;

        // Whole values drop the decimal, so 2.0 prints as 2.
        if (truncated == Math.floor(truncated)) {
            return Long.toString((long) truncated);
        }

        return String.format(Locale.ROOT, "%.1f", truncated);
    }
}
