package com.google.firebase.t;

import com.google.firebase.components.n;
import com.google.firebase.components.v;

import java.util.Iterator;
import java.util.Set;

public class d_2 implements i {

    private final String a;

    private final e_2 b;

    d_2(Set<g_2> heartbeats, e_2 registrar) {
        a = d(heartbeats);
        this.b = registrar;
    }

    public static n<i> b() {
        return n.c(i.class).b(v.m(g_2.class))
                .e(container -> new d_2(container.g(g_2.class), e_2.a()))
                .c();
    }

    /**
     * Writes each entry as b()/c(), separated by single spaces, with no trailing space. Two
     * entries give "x/1 y/2", and an empty set gives "".
     */
    private static String d(Set<g_2> rawHeartbeats) {
        StringBuilder formattedString = new StringBuilder();
        Iterator<g_2> it = rawHeartbeats.iterator();
        while (it.hasNext()) {
            g_2 version = it.next();
            formattedString.append(version.b()).append('/').append(version.c());
            if (it.hasNext()) {
                formattedString.append(' ');
            }
        }
        return formattedString.toString();
    }

    @Override
    public String a() {
        // The set-based part was built once in the constructor. The registrar's current set is
        // appended after one space, and only when it is non-empty.
        if (b.b().isEmpty()) {
            return a;
        }

        String suffix = " " + d(b.b());

        return a + suffix;
    }
}
