package com.google.firebase.sessions.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.time.Duration;

public interface SettingsProvider {
    Duration getSessionRestartTimeout();

    Boolean getSessionEnabled();

    Double getSamplingRate();

    Object updateSettings(Continuation<? super Unit> continuation);

    // Default body for updateSettings(): nothing to do.
    final class DefaultImpls {

        /**
         * Completes at once with Unit.INSTANCE and never uses the continuation.
         */
        public static Object updateSettings(SettingsProvider settings, Continuation<? super Unit> continuation) {
            return Unit.INSTANCE;
        }
    }
}
