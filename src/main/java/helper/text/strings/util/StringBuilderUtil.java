package helper.text.strings.util;

public class StringBuilderUtil {
    /**
     * A builder that starts out holding text.
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
