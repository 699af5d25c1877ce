/*
 * Scores a password by counting which of three character classes it contains.
 */
package com.quaralix.diandian.utils.check;

public class PasswordUtils {

    /**
     * Rates a password by the kinds of characters in it (digits, letters, others): one kind is
     * "弱", two are "中", all three are "强".
     */
    public static String passwordStrong(String password) {
        boolean digit = false;
        boolean letter = false;
        boolean other = false;
        if (password != null) {
            for (int i = 0; i < password.length(); i++) {
                char c = password.charAt(i);
                // Only ASCII counts as a digit or letter: "abc123" gives 中, "abc123!" gives 强, and
                // a password of Chinese characters is one kind, 弱.
                if (c >= '0' && c <= '9') {
                    digit = true;
                } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                    letter = true;
                } else {
                    other = true;
                }
            }
        }
        int kinds = (digit ? 1 : 0) + (letter ? 1 : 0) + (other ? 1 : 0);
        if (kinds >= 3) {
            return "强";
        }
        // Null or empty text has no kinds and also gives 弱.
        return kinds == 2 ? "中" : "弱";
    }
}
