// Stands in for Firebase's com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar:
// getInstance() is the one registry, getRegisteredVersions() its live set of library versions.
package com.google.firebase.platforminfo;

import java.util.LinkedHashSet;
import java.util.Set;

public final class GlobalLibraryVersionRegistrar {

    private static final GlobalLibraryVersionRegistrar instance = new GlobalLibraryVersionRegistrar();

    private final Set<LibraryVersion> registeredVersions = new LinkedHashSet<>();

    private GlobalLibraryVersionRegistrar() {
    }

    public static GlobalLibraryVersionRegistrar getInstance() {
        return instance;
    }

    public Set<LibraryVersion> getRegisteredVersions() {
        return registeredVersions;
    }
}
