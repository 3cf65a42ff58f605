// Stand-in for the com.holla.datawarehouse analytics library (not served): the user a report is
// about; it only reads back as text, for the log.
package com.holla.datawarehouse.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class DwhUser {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public void setToken(String token) { fields.put("token", token == null ? null : "***"); }
    public void setUid(long uid) { fields.put("uid", uid); }
    public void setAge(int age) { fields.put("age", age); }
    public void setGender(String gender) { fields.put("gender", gender); }
    public void setCountry(String country) { fields.put("country", country); }
    public void setRegion(String region) { fields.put("region", region); }
    public void setCity(String city) { fields.put("city", city); }
    public void setBannedType(int bannedType) { fields.put("banned_type", bannedType); }
    public void setCreateAt(String createAt) { fields.put("create_at", createAt); }
    public void setLongitude(float longitude) { fields.put("longitude", longitude); }
    public void setLatitude(float latitude) { fields.put("latitude", latitude); }
    public void setGuest(boolean guest) { fields.put("guest", guest); }
    public void setVip(boolean vip) { fields.put("vip", vip); }
    public void setVipType(String vipType) { fields.put("vip_type", vipType); }
    public void setTimeZone(String timeZone) { fields.put("time_zone", timeZone); }
    public void setAppVersion(String appVersion) { fields.put("app_version", appVersion); }
    public void setVersionCode(String versionCode) { fields.put("version_code", versionCode); }
    public void setOs(String os) { fields.put("os", os); }
    public void setOsVersion(String osVersion) { fields.put("os_version", osVersion); }
    public void setDevice(String device) { fields.put("device", device); }
    public void setDeviceLanguage(String deviceLanguage) { fields.put("device_language", deviceLanguage); }
    public void setDeviceId(String deviceId) { fields.put("device_id", deviceId); }
    public void setGaid(String gaid) { fields.put("gaid", gaid); }
    public void setAndroidId(String androidId) { fields.put("android_id", androidId); }
    public void setShumeiId(String shumeiId) { fields.put("shumei_id", shumeiId); }

    @Override
    public String toString() {
        return "DwhUser" + fields;
    }
}
