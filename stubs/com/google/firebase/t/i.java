// Stands in for Firebase's com.google.firebase.platforminfo.UserAgentPublisher (shrunk to t.i):
// a() is getUserAgent().
package com.google.firebase.t;

public interface i {

    String a();
}
