package com.google.firebase.sessions.z;

import f.t;

public interface h {
    f.g0.a b();

    Boolean a();

    Double c();

    Object d(f.w.d_2<? super t> continuation);

    // Default body for d(): nothing to do.
    final class a {

        /**
         * Completes at once with t.a and never uses the continuation.
         */
        public static Object a(h settings, f.w.d_2<? super t> continuation) {
            return t.a;
        }
    }
}
