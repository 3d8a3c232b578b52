// Stands in for Firebase's com.google.firebase.components.Dependency (shrunk to v): m(type) is
// Dependency.setOf(type), a need for the set of all instances of that type.
package com.google.firebase.components;

public final class v {

    private final Class<?> a;

    private v(Class<?> anInterface) {
        this.a = anInterface;
    }

    public static v m(Class<?> anInterface) {
        return new v(anInterface);
    }
}
