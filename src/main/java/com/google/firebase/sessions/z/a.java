package com.google.firebase.sessions.z;

import f.t;
import f.z.c.p;

import java.util.Map;

import org.json.JSONObject;

public interface a {

    /**
     * The outcome reaches onSuccess as a JSONObject or onFailure as a String; both take the
     * continuation.
     */
    Object a(
            Map<String, String> headers,
            p<? super JSONObject, ? super f.w.d_2<? super t>, ? extends Object> onSuccess,
            p<? super String, ? super f.w.d_2<? super t>, ? extends Object> onFailure,
            f.w.d_2<? super t> continuation);
}
