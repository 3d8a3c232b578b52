// Stands in for Firebase's com.google.firebase.components.Component (shrunk to n): what a component
// provides, what it depends on and the factory that makes it from a container (o).
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.List;

public final class n<T> {

    private final Class<T> a;

    private final List<v> b;

    private final q<T> c;

    private n(Class<T> provided, List<v> dependencies, q<T> factory) {
        this.a = provided;
        this.b = dependencies;
        this.c = factory;
    }

    /** Component.builder(type). */
    public static <T> a<T> c(Class<T> provided) {
        return new a<>(provided);
    }

    /** Component.getFactory(). */
    public q<T> d() {
        return c;
    }

    /** Component.Builder: b() adds a dependency, e() sets the factory, c() builds. */
    public static final class a<T> {

        private final Class<T> a;

        private final List<v> b = new ArrayList<>();

        private q<T> c;

        private a(Class<T> provided) {
            this.a = provided;
        }

        public a<T> b(v dependency) {
            b.add(dependency);
            return this;
        }

        public a<T> e(q<T> factory) {
            c = factory;
            return this;
        }

        public n<T> c() {
            return new n<>(a, b, c);
        }
    }
}
