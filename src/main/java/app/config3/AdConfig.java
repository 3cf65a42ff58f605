package app.config3;

import sa.c;

/**
 * A freshly constructed instance reports FREE and REWARD until name_type or ad_type is assigned.
 * adSpace and sceneCode start null.
 */
public class AdConfig {

    @c("name_type")
    private NameType nameType = NameType.FREE;
    @c("ad_type")
    private AdType adType = AdType.REWARD;
    @c("ad_space")
    private String adSpace;
    @c("scene_code")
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

    /**
     * Each constant's value matches the number in its annotation. NO is the only negative one.
     */
    public enum AdType {
        @c("-1")
        NO(-1),
        @c("1")
        REWARD(1),
        @c("2")
        INTERSTITIAL_REWARDED(2),
        @c("3")
        INTERSTITIAL(3),
        @c("4")
        BANNER(4),
        @c("5")
        BANNER_NATIVE(5),
        @c("6")
        SPLASH(6);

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
        @c("1")
        FREE(1),
        @c("2")
        NOTICE(2),
        /**
         * The list above calls this free_dialog. The constant name differs, but the number 3
         * matches.
         */
        @c("3")
        EXIT_FREE_DIALOG(3),
        @c("4")
        EXIT(4),
        @c("5")
        MATCH_BANNER(5),
        @c("6")
        MATCH_BANNER_NATIVE(6),
        /**
         * Hot and cold splash are separate numbers, 7 and 8, not one type with a flag.
         */
        @c("7")
        SPLASH_HOT(7),
        @c("8")
        SPLASH_COLD(8),
        @c("9")
        FREE_MATCH(9),
        @c("10")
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
