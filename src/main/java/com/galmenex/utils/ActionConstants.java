/*
 * Defines a single string constant, an action name other code can share.
 */
package com.galmenex.utils;

public class ActionConstants {

    public static final String ACTION_FINISH_ALL_ACTIVITY = "action_finish_all_activity";
}
