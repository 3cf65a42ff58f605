/*
 * Holds one ad slot configuration parsed by Gson from JSON: the placement kind, the ad format, an
 * ad space id and a scene code. Both enums map JSON string values to constants and keep the same
 * number as an int. A missing name_type or ad_type leaves FREE or REWARD from the field
 * initializers.
 */
package app.config3;

import com.google.gson.annotations.SerializedName;

public class AdConfig {

    @SerializedName("name_type")
    private NameType nameType = NameType.FREE;
    @SerializedName("ad_type")
    private AdType adType = AdType.REWARD;
    /**
     * No default, so null when ad_space is absent; the same holds for scene_code.
     */
    @SerializedName("ad_space")
    private String adSpace;
    @SerializedName("scene_code")
    private String sceneCode;

    public AdType getAdType() {
        return adType;
    }

    public NameType getNameType() {
        return nameType;
    }

    public String getAdSpace() {
        return adSpace;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public enum AdType {
        /**
         * JSON "3" parses to INTERSTITIAL, whose getValue returns 3; NO is the only negative
         * value, -1.
         */
        @SerializedName("-1")
        NO(-1),
        @SerializedName("1")
        REWARD(1),
        @SerializedName("2")
        INTERSTITIAL_REWARDED(2),
        @SerializedName("3")
        INTERSTITIAL(3),
        @SerializedName("4")
        BANNER(4),
        @SerializedName("5")
        BANNER_NATIVE(5),
        @SerializedName("6")
        SPLASH(6);

        /**
         * Always equal to the number in the constant's serialized name.
         */
        private final int value;

        AdType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    public enum NameType {
        // [free 1 | notice 2 | free_dialog 3 | exit 4 | match_banner 5 | match_banner_native 6 | hot_splash 7 | cold_splash 8 | free_match 9 | bottom_banner 10]
        @SerializedName("1")
        FREE(1),
        @SerializedName("2")
        NOTICE(2),
        @SerializedName("3")
        EXIT_FREE_DIALOG(3),
        @SerializedName("4")
        EXIT(4),
        @SerializedName("5")
        MATCH_BANNER(5),
        @SerializedName("6")
        MATCH_BANNER_NATIVE(6),
        @SerializedName("7")
        SPLASH_HOT(7),
        @SerializedName("8")
        SPLASH_COLD(8),
        @SerializedName("9")
        FREE_MATCH(9),
        @SerializedName("10")
        BOTTOM_BANNER(10);

        private final int value;

        NameType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

}
