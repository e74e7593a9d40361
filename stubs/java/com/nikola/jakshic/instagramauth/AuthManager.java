// Stand-in for the Instagram login library (com.nikola.jakshic.instagramauth), not rebuilt:
// never logged in; login reports an InstagramAuthException to its callback at once.
package com.nikola.jakshic.instagramauth;

import android.app.Activity;
import android.content.Intent;

public class AuthManager {

    public interface LoginCallback {
        void onSuccess();

        void onError(InstagramAuthException error);
    }

    private static final AuthManager INSTANCE = new AuthManager();

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return false;
    }

    public void login(Activity activity, LoginCallback callback) {
        callback.onError(new InstagramAuthException("Instagram login is not available"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
