/*
 * Log helpers whose one-argument forms pass the fixed tag "Chadio" to the two-argument forms.
 * Those have empty bodies, so every call returns without logging anything.
 */
package com.norvemex.chadio.utility;

public class L {

    public static void d(Object message) {
        d("Chadio", message);
    }

    public static void i(Object message) {
        i("Chadio", message);
    }

    public static void v(Object message) {
        v("Chadio", message);
    }

    public static void w(Object message) {
        w("Chadio", message);
    }

    public static void wtf(Object message) {
        wtf("Chadio", message);
    }

    public static void e(Object message) {
        e("Chadio", message);
    }

    /**
     * Tag and message are accepted as any Object; nothing here converts or uses them.
     */
    public static void d(Object tag, Object message) {
    }

    public static void i(Object tag, Object message) {
    }

    public static void v(Object tag, Object message) {
    }

    public static void w(Object tag, Object message) {
    }

    public static void wtf(Object tag, Object message) {
    }

    public static void e(Object tag, Object message) {
    }
}
