/**
 * Maps language codes to the older codes that Java uses for the same
 * language, such as "he" to "iw".
 */
public class LanguageCodes {
    // A mapping between language codes and the older Java codes
    private static final String[][] table = {
            {"he",    "iw"},
            {"id", 	  "in"},
    };

    /**
     * Returns the mapped code for the given language code (compared ignoring case),
     * or the given code itself when it has no mapping.
     */
    public static String normalizeCode(String code) {
        if (code != null) {
            for (int i = 0; i < table.length; i++) {
                // The match ignores case. An unmapped code is returned exactly as given.
                if (table[i][0].toUpperCase().equals(code.toUpperCase())) {
                    // Found - return now!
                    return table[i][1];
                }
            }
        }
        // Not found - deliver the language name directly
        return code;
    }
}
