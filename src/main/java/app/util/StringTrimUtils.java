package app.util;

import android.text.TextUtils;

/**
 * Trimming helpers that accept null; every method returns a null or empty input as it is.
 */
public class StringTrimUtils {

  /**
   * <p>Strips the given characters from both ends of a String.
   * A {@code null} or empty input is returned unchanged.</p>
   *
   * <p>If the stripChars String is {@code null}, whitespace is
   * stripped as defined by {@link Character#isWhitespace(char)}.</p>
   *
   * @param str  the String to be trimmed, may be null
   * @param stripChars  the characters to remove, null treated as whitespace
   * @return the trimmed string, {@code null} if null String input
   */
  public static String trim(String str, String stripChars) {
    if (TextUtils.isEmpty(str)) {
      return str;
    }
    // The start is trimmed first. If every character is strippable, trimStart already yields ""
    // and trimEnd returns that at once.
    str = trimStart(str, stripChars);
    return trimEnd(str, stripChars);
  }

  /**
   * Strips stripChars, or whitespace when it is null, from the end only; e.g. trimEnd("yabcz",
   * "xyz") = "yab".
   */
  public static String trimEnd(String str, String stripChars) {
    if (str == null) {
      return str;
    }
    int end = str.length();
    if (end == 0) {
      return str;
    }
    if (stripChars == null) {
      while ((end != 0) && Character.isWhitespace(str.charAt(end - 1))) {
        end--;
      }
    } else {
      // An empty strip set removes nothing, so the input is returned as is.
      if (stripChars.length() == 0) {
        return str;
      }
      while ((end != 0) && (stripChars.indexOf(str.charAt(end - 1)) != -1)) {
        end--;
      }
    }
    return str.substring(0, end);
  }

  /**
   * <p>Strips the given characters from the start of a String.</p>
   *
   * <p>A {@code null} input String returns {@code null}.
   * An empty string ("") input returns the empty string.</p>
   *
   * <p>If the stripChars String is {@code null}, whitespace is
   * stripped as defined by {@link Character#isWhitespace(char)}.</p>
   *
   * <pre>
   * trimStart(null, *)          = null
   * trimStart("", *)            = ""
   * trimStart("abc", null)      = "abc"
   * trimStart("  abc", null)    = "abc"
   * trimStart("abc  ", null)    = "abc  "
   * trimStart(" abc ", null)    = "abc "
   * trimStart("yabcz", "xyz")   = "abcz"
   * </pre>
   *
   * @param str  the String to remove characters from, may be null
   * @param stripChars  the characters to remove, null treated as whitespace
   * @return the stripped String, {@code null} if null String input
   */
  public static String trimStart(String str, String stripChars) {
    if (str == null) {
      return str;
    }
    int start = 0;
    int length = str.length();
    if (length == 0) {
      return str;
    }
    if (stripChars == null) {
      while ((start != length) && Character.isWhitespace(str.charAt(start))) {
        start++;
      }
    } else {
      if (stripChars.length() == 0) {
        return str;
      }
      while ((start != length) && (stripChars.indexOf(str.charAt(start)) != -1)) {
        start++;
      }
    }
    return str.substring(start);
  }

  /**
   * Only the plain space becomes "%20"; other characters are left unencoded, e.g. "a b" gives
   * "a%20b".
   */
  public static String encodeSpaces(final String origin) {
    if (TextUtils.isEmpty(origin)) {
      return origin;
    }
    return origin.replaceAll(" ", "%20");
  }
}
