/*
 * Wraps a string and tests whether it contains a given substring, giving false when the wrapped
 * string is null.
 */
package ad.mopub;

public final class SubstringMatcher {
    public String source = "";

    public SubstringMatcher(String str) {
        this.source = str;
    }

    public final boolean contains(String str) {
        if (source == null) {
            return false;
        }
        return source.contains(str);
    }
}
