// Stands in for Firebase's com.google.firebase.components.ComponentContainer, of which only setOf
// is used: the instances of one type that the registered components provide.
package com.google.firebase.components;

import java.util.Set;

public interface ComponentContainer {

    <T> Set<T> setOf(Class<T> anInterface);
}
