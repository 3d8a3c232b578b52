// Stands in for Firebase's com.google.firebase.platforminfo.LibraryVersion (shrunk to t.g_2): a
// library's name (b) and version (c).
package com.google.firebase.t;

public final class g_2 {

    private final String a;

    private final String b;

    public g_2(String libraryName, String version) {
        this.a = libraryName;
        this.b = version;
    }

    public String b() {
        return a;
    }

    public String c() {
        return b;
    }
}
