/*
 * Result callback for VolleyUtils: either the response body string or an error message.
 */
package com.ixrivel.groups.interfaces;

public interface VolleyResponseListener {
    void onError(String message);

    void onResponse(Object response);
}
