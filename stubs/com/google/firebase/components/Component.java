// Stands in for Firebase's com.google.firebase.components.Component: what a component provides,
// what it depends on and the factory that makes it from a ComponentContainer.
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.List;

public final class Component<T> {

    private final Class<T> provided;

    private final List<Dependency> dependencies;

    private final ComponentFactory<T> factory;

    private Component(Class<T> provided, List<Dependency> dependencies, ComponentFactory<T> factory) {
        this.provided = provided;
        this.dependencies = dependencies;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> provided) {
        return new Builder<>(provided);
    }

    public ComponentFactory<T> getFactory() {
        return factory;
    }

    public static final class Builder<T> {

        private final Class<T> provided;

        private final List<Dependency> dependencies = new ArrayList<>();

        private ComponentFactory<T> factory;

        private Builder(Class<T> provided) {
            this.provided = provided;
        }

        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        /**
         * A missing factory is accepted here, and getFactory() then returns null, unlike Firebase,
         * whose build() throws IllegalStateException when no factory was set.
         */
        public Component<T> build() {
            return new Component<>(provided, dependencies, factory);
        }
    }
}
