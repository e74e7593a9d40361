// Stand-in for Google Sign-In's account (com.google.android.gms.auth.api.signin), not rebuilt:
// the e-mail and name taken from the sign-in result (see GoogleSignIn.java).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String email;
    private final String displayName;

    GoogleSignInAccount(String email, String displayName) {
        this.email = email;
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
