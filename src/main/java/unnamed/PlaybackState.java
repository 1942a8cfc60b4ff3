/*
 * Static fields outlive changes of activity but not the end of the process, after which they read
 * null and 0.
 */
package unnamed;

/**
 * The song that an action waits to finish with, kept while a permission prompt, the settings screen
 * or the contact picker is open.
 */
public class PlaybackState {
    public static String fileName;
    public static String title;
    public static int action;
    public static String customRingtoneValue;
}
