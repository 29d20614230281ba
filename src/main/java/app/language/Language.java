/*
 * Describes the languages the app offers as immutable records, each pairing a constant name, a
 * display label and a short language code; the shared LANGUAGES array lists ten of them in a fixed
 * order.
 */
package app.language;

public final class Language {

    public final String constantName;

    public final String displayName;

    /**
     * Two-letter code per entry, for example "es" for the SPANISH entry.
     */
    public final String languageCode;

    public Language(String constantName, int ordinal, String displayName, String languageCode) {
        this.constantName = constantName;

        this.displayName = displayName;

        this.languageCode = languageCode;
    }

    public static final Language[] LANGUAGES = {
            new Language("ENGLISH", 0, "English", "en"),
            new Language("SPANISH", 1, "ESPAÑOL", "es"),
            new Language("RUSSIAN", 2, "РУССКИЙ", "ru"),
            new Language("FRENCH", 3, "FRANCÉS", "fr"),
            new Language("GERMAN", 4, "DEUTSCHE", "de"),
            new Language("HINDI", 5, "हिंदी", "hi"),
            new Language("KOREAN", 6, "KOREAN", "ko"),
            new Language("TURKISH", 7, "TURKISH", "tr"),
            new Language("ITALIAN", 8, "ITALIAN", "it"),
            new Language("BENGALI", 9, "BENGALI", "bn") };

}
