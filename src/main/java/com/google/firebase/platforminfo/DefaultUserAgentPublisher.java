/*
 * Builds a user-agent string of library name/version pairs from two sources: the injected
 * LibraryVersion set is formatted once and cached, while the games registrar's versions are read
 * and appended on each getUserAgent call. The component factory registers the publisher with the
 * container and declares its LibraryVersion set dependency.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {

    private final String javaSDKVersionUserAgent;

    private final GlobalLibraryVersionRegistrar gamesSDKRegistrar;

    DefaultUserAgentPublisher(Set<LibraryVersion> libraryVersions, GlobalLibraryVersionRegistrar gamesSDKRegistrar) {
        // Formatted only here, so entries added to the set after construction never appear in the
        // result.
        javaSDKVersionUserAgent = toUserAgent(libraryVersions);
        this.gamesSDKRegistrar = gamesSDKRegistrar;
    }

    public static Component<UserAgentPublisher> component() {
        // The container supplies every registered LibraryVersion through the set dependency; the
        // registrar comes from its shared instance, not from the container.
        return Component.builder(UserAgentPublisher.class).add(Dependency.setOf(LibraryVersion.class))
                .factory(container -> new DefaultUserAgentPublisher(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance()))
                .build();
    }

    /**
     * Writes each entry as getLibraryName()/getVersion(), separated by single spaces, with no
     * trailing space. Two entries give "x/1 y/2", and an empty set gives "".
     */
    private static String toUserAgent(Set<LibraryVersion> libraryVersions) {
        StringBuilder formattedString = new StringBuilder();
        Iterator<LibraryVersion> it = libraryVersions.iterator();
        while (it.hasNext()) {
            LibraryVersion version = it.next();
            formattedString.append(version.getLibraryName()).append('/').append(version.getVersion());
            if (it.hasNext()) {
                formattedString.append(' ');
            }
        }
        return formattedString.toString();
    }

    @Override
    public String getUserAgent() {
        // With no registered games versions the cached string is returned alone, so no stray space
        // is added; otherwise cached "x/1" and registered {g/3} give "x/1 g/3".
        if (gamesSDKRegistrar.getRegisteredVersions().isEmpty()) {
            return javaSDKVersionUserAgent;
        }

        return javaSDKVersionUserAgent + " " + toUserAgent(gamesSDKRegistrar.getRegisteredVersions());
    }
}
