/*
 * Declares a settings request over Kotlin coroutines: it takes request headers and two callbacks,
 * one receiving a JSONObject and one a String, each with its own Continuation.
 */
package com.google.firebase.sessions.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import java.util.Map;

import org.json.JSONObject;

public interface CrashlyticsSettingsFetcher {

    Object doConfigFetch(
            Map<String, String> headers,
            Function2<? super JSONObject, ? super Continuation<? super Unit>, ? extends Object> onSuccess,
            Function2<? super String, ? super Continuation<? super Unit>, ? extends Object> onFailure,
            Continuation<? super Unit> continuation);
}
