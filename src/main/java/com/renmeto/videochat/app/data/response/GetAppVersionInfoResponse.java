/*
 * Holds the server's version information: the current version string plus a forced and a
 * recommended update, each a VersionUpdate. convert builds an AppVersionInformation and runs both
 * VersionUpdate objects through VersionUpdate.convert. A VersionUpdate carries a version list, a
 * minimum version, a description and a list of DisplayInfo entries. Each DisplayInfo's type string
 * is compared against the text, image and list constants.
 */
package com.renmeto.videochat.app.data.response;

import com.renmeto.videochat.app.data.AppVersionInformation;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetAppVersionInfoResponse {

    @SerializedName("current_version")
    private String latestVersion;
    @SerializedName("forced_update")
    private VersionUpdate forcedVersionUpdate;
    @SerializedName("recommend_update")
    private VersionUpdate recommendVersionUpdate;

    /**
     * Both forced_update and recommend_update must have been present. VersionUpdate.convert
     * dereferences its argument, so a null one throws NullPointerException here.
     */
    public static AppVersionInformation convert(GetAppVersionInfoResponse getAppVersionInfoResponseRecommendUpdate) {
        AppVersionInformation appVersionInformation = new AppVersionInformation();
        appVersionInformation.setLatestVersion(getAppVersionInfoResponseRecommendUpdate.getLatestVersion());
        appVersionInformation.setForcedVersionUpdate(VersionUpdate.convert(getAppVersionInfoResponseRecommendUpdate.getForcedVersionUpdate()));
        appVersionInformation.setRecommendVersionUpdate(VersionUpdate.convert(getAppVersionInfoResponseRecommendUpdate.getRecommendVersionUpdate()));
        return appVersionInformation;
    }

    @Override
    public String toString() {
        return "GetAppVersionInfoResponse{" +
                "latestVersion=" + latestVersion +
                ", forcedVersionUpdate=" + forcedVersionUpdate +
                ", recommendVersionUpdate=" + recommendVersionUpdate +
                '}';
    }


    public String getLatestVersion() {
        return latestVersion;
    }

    public VersionUpdate getForcedVersionUpdate() {
        return forcedVersionUpdate;
    }

    public VersionUpdate getRecommendVersionUpdate() {
        return recommendVersionUpdate;
    }

    public static class VersionUpdate {
        @SerializedName("versions")
        private List<String> versions;
        @SerializedName("min_version")
        private String minVersion;
        @SerializedName("description")
        private String description;

        @SerializedName("display")
        private List<DisplayInfo> displayInfos;

        /**
         * Copies versions, minVersion, description and displayInfos to a new app-side
         * VersionUpdate. The argument must be non-null.
         */
        public static AppVersionInformation.VersionUpdate convert(VersionUpdate versionUpdate) {
            AppVersionInformation.VersionUpdate appVersionUpdate = new AppVersionInformation.VersionUpdate();
            appVersionUpdate.setVersions(versionUpdate.getVersions());
            appVersionUpdate.setMinVersion(versionUpdate.getMinVersion());
            appVersionUpdate.setDescription(versionUpdate.getDescription());
            appVersionUpdate.setDisplayInfos(versionUpdate.getDisplayInfos());
            return appVersionUpdate;
        }

        /**
         * Compares versions, minVersion and description with null-safe checks. displayInfos is not
         * compared, so two updates that differ only in their display entries count as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            VersionUpdate that = (VersionUpdate) o;

            if (versions != null ? !versions.equals(that.versions) : that.versions != null)
                return false;
            if (minVersion != null ? !minVersion.equals(that.minVersion) : that.minVersion != null)
                return false;
            return description != null ? description.equals(that.description) : that.description == null;

        }

        /**
         * Combines the same three fields as equals using the multiplier 31, with each null adding
         * 0, so equal objects hash alike. For example, all three null gives 0, then 31*0+0, then
         * 31*0+0, which is 0.
         */
        @Override
        public int hashCode() {
            int result = versions != null ? versions.hashCode() : 0;
            result = 31 * result + (minVersion != null ? minVersion.hashCode() : 0);
            result = 31 * result + (description != null ? description.hashCode() : 0);
            return result;
        }

        public String getDescription() {
            return description;
        }

        public List<DisplayInfo> getDisplayInfos() {
            return displayInfos;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public List<String> getVersions() {
            return versions;
        }

        /**
         * One display entry. type is a free string that nothing here checks against the three
         * constants.
         */
        public static class DisplayInfo {
            public static final String TYPE_TEXT = "text";
            public static final String TYPE_IMAGE = "image";
            public static final String TYPE_LIST = "list";
            @SerializedName("type")
            public String type;
            @SerializedName("value")
            public Object value;

            @Override
            public String toString() {
                return "DisplayInfo{" +
                        "type='" + type + '\'' +
                        ", value=" + value +
                        '}';
            }
        }

        /**
         * Leaves displayInfos out of the printed text.
         */
        @Override
        public String toString() {
            return "VersionUpdate{" +
                    "versions=" + versions +
                    ", minVersion='" + minVersion + '\'' +
                    ", description='" + description + '\'' +
                    '}';
        }
    }


}
