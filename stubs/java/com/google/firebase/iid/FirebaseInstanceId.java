// Stand-in for Firebase instance id (com.google.firebase.iid), not rebuilt: no push service.
// getInstanceId() completes successfully with a token made on the device: a random UUID made
// once per process (HomeActivity stores it as device_id).
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new Task<InstanceIdResult>(new InstanceIdResult(token), null);
    }
}
