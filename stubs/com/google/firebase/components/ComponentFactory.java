// Stands in for Firebase's com.google.firebase.components.ComponentFactory: makes a component's
// instance from the container.
package com.google.firebase.components;

public interface ComponentFactory<T> {

    T create(ComponentContainer container);
}
