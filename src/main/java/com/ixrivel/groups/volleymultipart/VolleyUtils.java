/*
 * Sends GET and POST requests through one Volley request queue, shared by the whole process and
 * created on first use. The response body goes to a VolleyResponseListener as a String, or an
 * error text goes to its onError. For POST, the params map becomes the form body.
 */
package com.ixrivel.groups.volleymultipart;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixrivel.groups.interfaces.VolleyResponseListener;

import java.util.Map;

public class VolleyUtils {
    private static RequestQueue queue;

    public static void GET_METHOD(Context context, String url, VolleyResponseListener listener) {
        send(context, Request.Method.GET, url, null, listener);
    }

    public static void POST_METHOD(Context context, String url, Map<String, String> params, VolleyResponseListener listener) {
        send(context, Request.Method.POST, url, params, listener);
    }

    private static void send(Context context, int method, String url, final Map<String, String> params, final VolleyResponseListener listener) {
        if (queue == null) {
            // Uses the application context so the static queue does not keep the first calling
            // activity alive.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        queue.add(new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley delivers both callbacks on the main thread, so listeners may update views
                // directly.
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Some Volley errors, such as timeouts, have no message; the error's own string
                // then follows the "Request failed: " prefix.
                listener.onError(error.getMessage() != null ? error.getMessage() : "Request failed: " + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // On POST, Volley form-encodes this map as the body. A null map, as GET passes,
                // yields no body.
                return params;
            }
        });
    }
}
