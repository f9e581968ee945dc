/*
 * Keyword test for text: a fixed set of lowercase terms is matched as substrings against the
 * lowercased, trimmed input. Titles can also have bracketed "[lang=...]" tags removed before they
 * are shown or checked.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public final class AdultContentFilter {
  public static final HashSet<String> adultKeywords;

  static {
    HashSet hashSet = new HashSet();
    adultKeywords = hashSet;
    hashSet.addAll(
            Arrays.asList(
                    "adulto",
                    "adult",
                    "xxx",
                    "+18",
                    "porno",
                    "porn",
                    "sexy",
                    "playboy",
                    "gay",
                    "l\u00e9sbica",
                    "lesbica",
                    "lesbian",
                    "transsexual",
                    "sexual",
                    "sex",
                    "brasileirinhas",
                    "mofos",
                    "hustler",
                    "brazzers",
                    "sex prive",
                    "venus",
                    "sexy hot",
                    "sextreme",
                    "sexprive",
                    "anal",
                    "buceta",
                    "erotic"));
  }

  public static String stripLangTag(String title) {
    if (title == null) return null;
    // Each "[lang=" runs up to the first closing bracket and is removed, then the ends are
    // trimmed; e.g. "Filmes [lang=pt] " becomes "Filmes".
    return title.replaceAll("\\[lang=[^\\]]*\\]", "").trim();
  }

  public static boolean containsAdultKeyword(String text) {
    if (text == null) return false;
    // All keywords are lowercase, so lowering the input makes the match case-insensitive. Matching
    // is by substring, so "Essex" hits "sex".
    String lower = text.toLowerCase().trim();
    for (String keyword : adultKeywords) {
      // Returns at the first hit; HashSet order is unspecified, but only the boolean result
      // matters.
      if (lower.contains(keyword)) {
        return true;
      }
    }
    return false;
  }

  /** A category name as shown in titles: the name without its "[lang=...]" tags. */
  public static String cleanName(String name) {
    return stripLangTag(name);
  }
}
