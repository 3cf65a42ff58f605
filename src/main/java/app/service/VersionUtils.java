/*
 * Compares dotted version strings as semantic versions, padding or cutting each one to three parts
 * first.
 */
package app.service;

import com.github.zafarkhaja.semver.Version;

public class VersionUtils {

    // 返回是否有新版本
    public static boolean isNewerVersion(String oldVer, String newVer) {
        Version v1 = parseVersion(oldVer);
        Version v2 = parseVersion(newVer);
        // Strictly greater, so equal versions return false.
        return v2.greaterThan(v1);
    }

    public static Version parseVersion(String ver) {
        try {
            String[] ver_arr = ver.split("\\.");
            StringBuilder sb = new StringBuilder();
            if (ver_arr.length == 1) {
                ver = sb.append(ver_arr[0]).append(".0.0").toString();
            } else if (ver_arr.length == 2) {
                ver = sb.append(ver_arr[0]).append(".").append(ver_arr[1]).append(".0").toString();
            } else if (ver_arr.length > 3) {
                ver = sb.append(ver_arr[0]).append(".").append(ver_arr[1]).append(".").append(ver_arr[2]).toString();
            }
            return Version.valueOf(ver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unparsable input, such as null or a part like "x", becomes 0.0.1, so a bad oldVer makes
        // nearly any valid newVer count as newer.
        return Version.valueOf("0.0.1");
    }

}
