// Stand-in for com.google.firebase.iid.FirebaseInstanceId (in no served firebase-iid): holds the
// token that the last instance-id event delivered (extra "token"); null until one arrives.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    static final String EXTRA_TOKEN = "token";

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private volatile String mToken;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return mToken;
    }

    void setToken(String token) {
        mToken = token;
    }
}
