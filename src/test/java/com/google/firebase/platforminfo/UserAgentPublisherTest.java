/*
 * Builds the user agent publisher through its Firebase component factory, using a stub container,
 * and checks the resulting string. Each library appears as name/version, separated by spaces. The
 * container's set comes first, in its iteration order, and the global registrar's entries follow.
 */
package com.google.firebase.platforminfo;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.ComponentContainer;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

public class UserAgentPublisherTest {

    /**
     * A LinkedHashSet, so the order of the expected string is known.
     */
    private final Set<LibraryVersion> libraries = new LinkedHashSet<>(Arrays.asList(new LibraryVersion("fire-core", "20.1"), new LibraryVersion("kotlin", "1.7")));

    /** The container as Firebase's runtime hands it to a factory: the set of each requested type. */
    private final ComponentContainer container = new ComponentContainer() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> Set<T> setOf(Class<T> anInterface) {
            // The factory may ask only for LibraryVersion; asking for any other type fails the
            // test.
            assertEquals(LibraryVersion.class, anInterface);
            return (Set<T>) libraries;
        }
    };

    @After
    public void clearRegistry() {
        // The registrar is a process-wide singleton, so entries left by one test would show up in
        // the next.
        GlobalLibraryVersionRegistrar.getInstance().getRegisteredVersions().clear();
    }

    private UserAgentPublisher publisher() {
        // Built through the component's own factory, as the runtime would build it, so the stub
        // container decides what the factory reads.
        return DefaultUserAgentPublisher.component().getFactory().create(container);
    }

    @Test
    public void userAgentListsTheContainersLibraries() {
        assertEquals("fire-core/20.1 kotlin/1.7", publisher().getUserAgent());
    }

    @Test
    public void globalRegistryIsAppendedAtEachCallWhileContainerSetIsReadOnce() {
        UserAgentPublisher publisher = publisher();
        // late/1 is added after creation and is missing from the result, so the publisher keeps
        // what it read from the container at that point.
        libraries.add(new LibraryVersion("late", "1"));
        // Registry entries added after creation do appear, in the order they were added.
        GlobalLibraryVersionRegistrar.getInstance().getRegisteredVersions().add(new LibraryVersion("unity", "2021"));
        GlobalLibraryVersionRegistrar.getInstance().getRegisteredVersions().add(new LibraryVersion("games", "3"));

        assertEquals("fire-core/20.1 kotlin/1.7 unity/2021 games/3", publisher.getUserAgent());
    }
}
