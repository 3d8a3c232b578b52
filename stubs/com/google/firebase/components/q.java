// Stands in for Firebase's com.google.firebase.components.ComponentFactory (shrunk to q): makes a
// component's instance from the container.
package com.google.firebase.components;

public interface q<T> {

    T a(o container);
}
