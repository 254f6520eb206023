/*
 * Checks that ApiErrorType.valueof maps Volley's timeout and no-connection errors to their own
 * types, and maps both a server error and a null error to SERVER.
 */
package com.norvemex.chadio.manager.api;

import static org.junit.Assert.assertEquals;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import org.junit.Test;

public class ApiErrorTypeTest {

    @Test
    public void mapsVolleyErrorsToTheirTypes() {
        // A null error falls back to SERVER instead of failing.
        assertEquals(ApiErrorType.SERVER, ApiErrorType.valueof(null));
        assertEquals(ApiErrorType.TIMEOUT, ApiErrorType.valueof(new TimeoutError()));
        assertEquals(ApiErrorType.NO_CONNECTION, ApiErrorType.valueof(new NoConnectionError()));
        assertEquals(ApiErrorType.SERVER, ApiErrorType.valueof(new ServerError(new NetworkResponse(new byte[0]))));
    }
}
