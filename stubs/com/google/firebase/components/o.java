// Stands in for Firebase's com.google.firebase.components.ComponentContainer (shrunk to o), of which
// only setOf (g) is used: the instances of one type that the registered components provide.
package com.google.firebase.components;

import java.util.Set;

public interface o {

    <T> Set<T> g(Class<T> anInterface);
}
