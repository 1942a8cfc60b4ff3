package unnamed;

/**
 * The song that an action waits to finish with, kept while a permission prompt, the settings screen
 * or the contact picker is open.
 */
public class PlaybackState {
    public static String downloadUrl;
    public static String ringtoneName;
    public static int notificationId;
    public static String customRingtoneValue;
}
