/*
 * Wraps new StringBuilder(text); a null text throws NullPointerException.
 */
package unnamed;

public class StringBuilderUtil {
    /**
     * A builder that already holds the given text, for appending the rest of a URL or message.
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
