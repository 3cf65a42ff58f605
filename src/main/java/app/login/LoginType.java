/*
 * Names each login method with a string value and an int type code. fromValue maps a stored string
 * back to a constant, and toAnalyticsValue gives the name sent to analytics.
 */
package app.login;

public enum LoginType {
    nullData("", -1),
    inHouse("monkey_account_kit", 1),
    fireBase("firebase"),
    Google("google", 2),
    facebook("fb", 0),
    guest("guest", 4);

    private final String value;
    private final int type;

    LoginType(String val, int type) {
        this.value = val;
        this.type = type;
    }


    /**
     * Sets type to -1, so fireBase and nullData share the same type code, and toType() cannot tell
     * them apart.
     */
    LoginType(String val){
       this.value = val;
       this.type = -1;
    }

    /**
     * Compares against every constant's value in declaration order. A null or unknown string
     * returns nullData instead of throwing.
     */
    public static LoginType fromValue(String loginTypeStr) {
        if (loginTypeStr != null) {
            LoginType[] types = LoginType.values();
            for (LoginType lt : types) {
                if (lt.value.equals(loginTypeStr)) {
                    return lt;
                }
            }
        }

        return nullData;
    }

    public int toType() {
        return type;
    }

    public String toValue() {
        return value;
    }

    /**
     * Only the constant with type 1 (inHouse) is renamed "phone"; all others report their string
     * value.
     */
    public String toAnalyticsValue() {
        if (type == 1) {
            return "phone";
        }
        return value;
    }
}
