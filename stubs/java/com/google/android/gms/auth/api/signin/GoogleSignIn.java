// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin), not rebuilt.
// The sign-in intent (GoogleSignInClient.getSignInIntent) is a plain Intent with the action
// "com.google.android.gms.auth.GOOGLE_SIGN_IN"; nothing on the device answers it. The chosen
// account comes back in the result Intent's String extras:
//   "email" - the account's e-mail (required: without it, or without a result Intent, sign-in
//             fails with ApiException status 12501)
//   "name"  - the account's display name
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra("email");
        if (email == null) {
            return new Task<GoogleSignInAccount>(null, new ApiException(12501, "no account chosen"));
        }
        return new Task<GoogleSignInAccount>(new GoogleSignInAccount(email, data.getStringExtra("name")), null);
    }
}
