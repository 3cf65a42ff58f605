/*
 * Holds boxed Boolean constants; DEBUG resolves through DEFAULT_VALUE to FALSE_VALUE, so it is
 * false.
 */
package app.config4;

public final class BooleanConstants {
    public static final Boolean FALSE_VALUE = false;

    public static final Boolean DEFAULT_VALUE = FALSE_VALUE;

    public static final Boolean TRUE_VALUE = true;

    public static final Boolean DEBUG = DEFAULT_VALUE;
}
