/* Stand-in for MobSDK (com.mob, not served): keeps the privacy-policy grant. */
package com.mob;

public class MobSDK {
    public static volatile Boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }
}
