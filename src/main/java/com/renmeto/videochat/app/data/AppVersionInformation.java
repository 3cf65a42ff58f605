/*
 * Holds the app's version policy: the latest version plus a forced and a recommended update rule,
 * each a VersionUpdate with exact version matches, a minimum version, a description and display
 * infos. The whole object travels as JSON inside an AppInformation: getAppInformation serializes
 * it under the "APP_VERSION" key, and convert maps an AppInformation back through GsonUtils.
 * Callers pass the client's version string to a rule's shouldUpdate to decide whether that rule
 * applies.
 */
package com.renmeto.videochat.app.data;

import androidx.annotation.NonNull;

import com.renmeto.videochat.app.data.response.GetAppVersionInfoResponse;

import app.util.GsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppVersionInformation {

    /**
     * One update rule; both versions and minVersion must be set before shouldUpdate is called,
     * since it dereferences each without a null check.
     */
    public static class VersionUpdate {
        private List<String> versions;
        private String minVersion;
        private String description;
        private List<GetAppVersionInfoResponse.VersionUpdate.DisplayInfo> displayInfos;

        /**
         * Returns true when the version is listed exactly, or when it is at or below minVersion by
         * dot-separated numeric comparison. For example, "1.2" against "1.2.1" pads to 1.2.0 and
         * returns true at the third segment; "1.3" against "1.2.9" returns false at the second. A
         * non-numeric segment makes Integer.valueOf throw NumberFormatException.
         */
        public boolean shouldUpdate(@NonNull String version) {
            // The exact match wins before any numeric comparison, so listed versions apply even
            // when above minVersion.
            if (versions.contains(version)) return true;
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size and the
            // padding add below would throw UnsupportedOperationException.
            List<String> clientVersions = new ArrayList<>(Arrays.asList(version.split("\\.")));
            List<String> minVersions = new ArrayList<>(Arrays.asList(minVersion.split("\\.")));
            // Walks the longer of the two, so a missing trailing segment compares as 0.
            int length = Math.max(clientVersions.size(), minVersions.size());
            for (int i = 0; i < length; i++) {
                if (clientVersions.size() < i+1) clientVersions.add("0");
                if (minVersions.size() < i+1) minVersions.add("0");
                int res = Integer.valueOf(clientVersions.get(i)) - Integer.valueOf(minVersions.get(i));
                // The first differing segment decides; a negative difference means the client is
                // older than the minimum.
                if (res != 0) return res < 0;
            }
            // Every segment equal means the client is exactly at minVersion, which still counts as
            // needing the update.
            return true;
        }

        public String getDescription() {
            return description;
        }

        public List<GetAppVersionInfoResponse.VersionUpdate.DisplayInfo> getDisplayInfos() {
            return displayInfos;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public List<String> getVersions() {
            return versions;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDisplayInfos(List<GetAppVersionInfoResponse.VersionUpdate.DisplayInfo> displayInfos) {
            this.displayInfos = displayInfos;
        }

        public void setMinVersion(String minVersion) {
            this.minVersion = minVersion;
        }

        public void setVersions(List<String> versions) {
            this.versions = versions;
        }

        @Override
        public String toString() {
            return "VersionUpdate{" +
                    "versions=" + versions +
                    ", minVersion='" + minVersion + '\'' +
                    ", description='" + description + '\'' +
                    '}';
        }
    }

    /**
     * Inverse of getAppInformation; expects info to carry this class's JSON form.
     */
    public static AppVersionInformation convert(AppInformation info) {
        return GsonUtils.convertToClass(info, AppVersionInformation.class);
    }

    /**
     * Carried through the JSON round trip; shouldUpdate does not read it.
     */
    private String latestVersion;
    /**
     * Rule whose match means the update is mandatory; may be null when absent from the JSON.
     */
    private VersionUpdate forcedVersionUpdate;
    private VersionUpdate recommendVersionUpdate;

    /**
     * Wraps this object's full JSON, nested rules included, under the fixed "APP_VERSION" key.
     */
    public AppInformation getAppInformation() {
        return new AppInformation("APP_VERSION", GsonUtils.toJson(this));
    }

    public VersionUpdate getForcedVersionUpdate() {
        return forcedVersionUpdate;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public VersionUpdate getRecommendVersionUpdate() {
        return recommendVersionUpdate;
    }

    public void setForcedVersionUpdate(VersionUpdate forcedVersionUpdate) {
        this.forcedVersionUpdate = forcedVersionUpdate;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setRecommendVersionUpdate(VersionUpdate recommendVersionUpdate) {
        this.recommendVersionUpdate = recommendVersionUpdate;
    }

    @Override
    public String toString() {
        return "AppVersionInformation{" +
                "latestVersion=" + latestVersion +
                ", forcedVersionUpdate=" + forcedVersionUpdate +
                ", recommendVersionUpdate=" + recommendVersionUpdate +
                '}';
    }
}
