/*
 * String identifiers for environment modes. DEFAULT_MODE aliases MODE_ONLINE, so both compare
 * equal. The #custom# form of MODE_CUSTOM cannot clash with the plain names.
 */
package app.env.mode;

public class EnvModes {
    public static final String MODE_ONLINE = "online";
    public static final String MODE_ST1 = "st1";
    public static final String MODE_ST2 = "st2";
    public static final String MODE_ST3 = "st3";
    public static final String MODE_CUSTOM = "#custom#";
    public static final String DEFAULT_MODE = MODE_ONLINE;
    public static final String MODE_ONE_KEY = "one_key";
}
