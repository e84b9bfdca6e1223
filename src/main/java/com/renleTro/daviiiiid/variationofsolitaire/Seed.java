package com.renleTro.daviiiiid.variationofsolitaire;

/**
 * Encodes a long as 11 characters of 6 bits each, using 64 symbols: 0-9, A-Z, a-z, '!' and '?'.
 * Character index 0 holds the lowest six bits.
 */
public class Seed {
    /**
     * Converts String to long for the seed
     *
     * @param seed the original seed string
     * @return The long associated with the given value
     */
    public static long convertLong(String seed) {
        // Padding adds zeros at index 0, the low-order end, so "1" becomes "00000000001" and sets
        // only bit 60. Characters past index 10 never reach a bit.
        while (seed.length() < 11) {
            seed = "0" + seed;
        }

        char[] values = seed.toCharArray();
        int[] toBits = new int[values.length];
        for (int x = 0; x < values.length; x++) {
            if (values[x] >= '0' && values[x] <= '9') {
                toBits[x] = values[x] - '0';
            } else if (values[x] >= 'A' && values[x] <= 'Z') {
                toBits[x] = values[x] - 'A' + 10;
            } else if (values[x] >= 'a' && values[x] <= 'z') {
                toBits[x] = values[x] - 'a' + 36;
            } else if (values[x] == '!') {
                toBits[x] = 62;
            } else {
                // Every other character, '?' included, decodes to 63, and convertString writes 63
                // back as '?'.
                toBits[x] = 63;
            }
        }
        // This call consumes toBits, halving each digit in place.
        boolean[] bitArray = toBooleanArray(toBits);

        return toLong(bitArray);
    }

    /**
     * Converts a long to a String for the seed
     *
     * @param seed The seed long
     * @return The String associated with the seed
     */
    public static String convertString(long seed) {
        boolean[] bitArray = toBooleanArray(seed);
        int[] digits = toIntArray(bitArray);

        char[] values = new char[digits.length];
        for (int x = 0; x < digits.length; x++) {
            if (digits[x] >= 0 && digits[x] <= 9) {
                values[x] = (char) (digits[x] + '0');
            } else if (digits[x] >= 10 && digits[x] <= 35) {
                values[x] = (char) (digits[x] - 10 + 'A');
            } else if (digits[x] >= 36 && digits[x] <= 61) {
                values[x] = (char) (digits[x] - 36 + 'a');
            } else if (digits[x] == 62) {
                values[x] = '!';
            } else if (digits[x] == 63) {
                values[x] = '?';
            }
        }

        return new String(values);
    }

    /**
     * Turns a number into a boolean array
     *
     * @param num Any long value
     * @return A bit representation of the long
     */
    private static boolean[] toBooleanArray(long num) {
        boolean[] array = new boolean[64];
        // Bit 63 is a sign flag over the magnitude, not two's complement, and toLong undoes it by
        // negating.
        array[63] = (num < 0);
        if (num < 0) {
            num = -num;
        }

        // Only 63 magnitude bits are taken, lowest first.
        for (int i = 0; i < 63; i++) {
            array[i] = (num % 2 == 1);
            num = (num - num % 2) / 2;
        }
        return array;
    }

    /**
     * Turns an array of 6-bit digits into a boolean array
     *
     * @param nums An already converted from a string array of digits
     * @return A bit representation of the long
     */
    private static boolean[] toBooleanArray(int[] nums) {
        boolean[] array = new boolean[64];
        for (int i = 0; i < 64; i++) {
            // Bit i comes from digit i/6, lowest bit first. Digit 10 feeds only bits 60 to 63, so
            // its top two bits are dropped.
            array[i] = (nums[(i - i % 6) / 6] % 2 == 1);
            nums[(i - i % 6) / 6] = (nums[(i - i % 6) / 6] - nums[(i - i % 6) / 6] % 2) / 2;
        }
        return array;
    }

    /**
     * Turns a boolean array into a long
     *
     * @param bits A boolean composition of a long number
     * @return The long represented by the input array
     */
    private static long toLong(boolean[] bits) {
        long value = 0;
        for (int x = 0; x < bits.length - 1; x++) {
            if (bits[x]) {
                value += exp(x);
            }
        }
        if (bits[63]) {
            value = -value;
        }
        return value;
    }

    /**
     * Turns a boolean array into an array of integer digits to be transcribed into a character array associated with the seed
     *
     * @param bits boolean representation of the seed's long value
     * @return An array of digits for the seed
     */
    private static int[] toIntArray(boolean[] bits) {
        // Digit 10 collects bits 60 to 63, sign bit included, so it ranges 0 to 15. For example,
        // -1 encodes to "10000000008".
        int[] digits = new int[11];
        for (int i = 0; i < 11; i++) {
            digits[i] = 0;
        }
        for (int i = 0; i < bits.length; i++) {
            if (bits[i]) {
                digits[(i - i % 6) / 6] += exp(i % 6);
            }
        }
        return digits;
    }

    /**
     * 2 to the power of the given exponent
     *
     * @param exp exponent
     * @return result
     */
    private static long exp(int exp) {
        // Recursion depth equals exp. Callers pass at most 62, which stays within long range.
        return (exp == 0) ? 1 : 2 * exp(exp - 1);
    }
}
