/* Stand-in for the update SDK (com.rj.xupdate, not served): why a check found no update. */
package com.rj.xupdate.entity;

public class UpdateError extends Throwable {
    /** No newer version than the installed one. */
    public static final int NO_NEW_VERSION = 2004;
    private final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
