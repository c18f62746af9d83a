package com.galdetix.epermission.callback;

/** Lets a rationale go on with the request (execute) or give it up (cancel). */
public interface PermissionExecutor {
    void execute();

    void cancel();
}
