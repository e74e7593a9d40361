// Stand-in for Google Sign-In's client (com.google.android.gms.auth.api.signin), not rebuilt:
// gives the plain sign-in Intent described in GoogleSignIn.java.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
