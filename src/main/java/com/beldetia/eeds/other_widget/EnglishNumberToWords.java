/*
 * Converts an int to words by splitting off the largest Indian group it reaches, then recursing on
 * both the quotient and the remainder.
 */
package com.beldetia.eeds.other_widget;

/**
 * Writes a whole rupee amount in English words with the Indian grouping (Thousand, Lakh, Crore),
 * e.g. 1250 gives "One Thousand Two Hundred Fifty" and 250000 gives "Two Lakh Fifty Thousand".
 */
public class EnglishNumberToWords {

    private static final String[] UNITS = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven",
            "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen",
            "Seventeen", "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty",
            "Seventy", "Eighty", "Ninety"};

    public static String NumberToWords(int number) {
        if (number == 0)
            return "Zero";
        // Widens to long before negating, because negating Integer.MIN_VALUE as an int overflows;
        // as a long it gives 2147483648, so the result is "Minus Two Hundred Fourteen Crore …".
        if (number < 0)
            return "Minus " + words(-(long) number);
        return words(number);
    }

    private static String words(long n) {
        // Example: 10000001 gives words(1) + " Crore" and words(1), joined as "One Crore One".
        if (n >= 10000000)
            return join(words(n / 10000000) + " Crore", words(n % 10000000));
        if (n >= 100000)
            return join(words(n / 100000) + " Lakh", words(n % 100000));
        if (n >= 1000)
            return join(words(n / 1000) + " Thousand", words(n % 1000));
        if (n >= 100)
            return join(UNITS[(int) (n / 100)] + " Hundred", words(n % 100));
        if (n >= 20)
            return join(TENS[(int) (n / 10)], UNITS[(int) (n % 10)]);
        return UNITS[(int) n];
    }

    private static String join(String head, String rest) {
        // A zero remainder comes back as "" from UNITS[0], so no trailing space is added: 2000
        // gives "Two Thousand" and 50 gives "Fifty".
        return rest.isEmpty() ? head : head + " " + rest;
    }
}
