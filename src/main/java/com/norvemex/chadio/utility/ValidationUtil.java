/*
 * Checks an email against Android's email address pattern and a username against USERNAME; each
 * returns false for null instead of matching.
 */
package com.norvemex.chadio.utility;

import android.util.Patterns;

import java.util.regex.Pattern;

public abstract class ValidationUtil {

    /**
     * Letters, digits, dots and underscores; 3 to 20 characters.
     */
    private static final Pattern USERNAME = Pattern.compile("^[A-Za-z0-9._]{3,20}$");

    public static boolean email(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean username(String username) {
        // For example, "dj_max.7" passes, while "ab" is too short and "dj-max" fails on its
        // hyphen.
        return username != null && USERNAME.matcher(username).matches();
    }
}
