// Stand-in for the Play services OnCompleteListener (com.google.android.gms.tasks), not rebuilt.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
