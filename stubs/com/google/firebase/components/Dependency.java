// Stands in for Firebase's com.google.firebase.components.Dependency: setOf(type) is a need for
// the set of all instances of that type.
package com.google.firebase.components;

public final class Dependency {

    private final Class<?> anInterface;

    private Dependency(Class<?> anInterface) {
        this.anInterface = anInterface;
    }

    public static Dependency setOf(Class<?> anInterface) {
        return new Dependency(anInterface);
    }
}
