package app.version;

public class ClientVersionGenerator {
    public static String generateVersionName(long seedData) {
        String major = "2.41.0";
        // absolute hash of version + seed; its first and last two digits wrap the seed
        String version = "" + (((major + seedData).hashCode() < 0) ? -(major + seedData).hashCode() : (major + seedData).hashCode());
        // With hash digits 123456789 and seed 5, the result is "2.41.0.12589".
        return major + "." + version.substring(0,2) + seedData +  version.substring(version.length() - 2, version.length());
    }
}
