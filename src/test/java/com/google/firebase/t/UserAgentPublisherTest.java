package com.google.firebase.t;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.o;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

public class UserAgentPublisherTest {

    private final Set<g_2> libraries = new LinkedHashSet<>(Arrays.asList(new g_2("fire-core", "20.1"), new g_2("kotlin", "1.7")));

    /** The container as Firebase's runtime hands it to a factory: the set of each requested type. */
    private final o container = new o() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> Set<T> g(Class<T> anInterface) {
            assertEquals(g_2.class, anInterface);
            return (Set<T>) libraries;
        }
    };

    @After
    public void clearRegistry() {
        e_2.a().b().clear();
    }

    private i publisher() {
        return d_2.b().d().a(container);
    }

    @Test
    public void userAgentListsTheContainersLibraries() {
        assertEquals("fire-core/20.1 kotlin/1.7", publisher().a());
    }

    @Test
    public void globalRegistryIsAppendedAtEachCallWhileContainerSetIsReadOnce() {
        i publisher = publisher();
        libraries.add(new g_2("late", "1"));
        e_2.a().b().add(new g_2("unity", "2021"));
        e_2.a().b().add(new g_2("games", "3"));

        assertEquals("fire-core/20.1 kotlin/1.7 unity/2021 games/3", publisher.a());
    }
}
