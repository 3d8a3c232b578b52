// Stands in for Firebase's com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar (shrunk
// to t.e_2): a() is the one registry, b() its live set of registered library versions.
package com.google.firebase.t;

import java.util.LinkedHashSet;
import java.util.Set;

public final class e_2 {

    private static final e_2 a = new e_2();

    private final Set<g_2> b = new LinkedHashSet<>();

    private e_2() {
    }

    public static e_2 a() {
        return a;
    }

    public Set<g_2> b() {
        return b;
    }
}
