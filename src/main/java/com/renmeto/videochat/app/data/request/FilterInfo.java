/*
 * Describes a filter as an AgeInfo, lists of LanguageInfo for language and language_label, and a
 * list of LabelInfo. isClose decides whether any filter is active. LanguageInfo identifies a
 * language by its key alone, so lists and sets of it are searched and deduplicated by key.
 */
package com.renmeto.videochat.app.data.request;

import java.util.List;
import java.util.Objects;

import app.util.CollectionUtils;

public class FilterInfo {

    private AgeInfo age;
    private List<LanguageInfo> language;
    private List<LanguageInfo> language_label;
    private List<LabelInfo> labels;

    public AgeInfo getAge() {
        return age;
    }

    public void setAge(AgeInfo age) {
        this.age = age;
    }

    public List<LanguageInfo> getLanguage() {
        return language;
    }

    public void setLanguage(List<LanguageInfo> language) {
        this.language = language;
    }

    public List<LabelInfo> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelInfo> labels) {
        this.labels = labels;
    }

    public List<LanguageInfo> getLanguage_label() {
        return language_label;
    }

    public void setLanguage_label(List<LanguageInfo> language_label) {
        this.language_label = language_label;
    }

    public static class LanguageInfo {
        private String key;
        private String lang;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Comparing getClass() rather than using instanceof means an instance of a subclass
            // never equals a plain LanguageInfo.
            if (o == null || getClass() != o.getClass()) return false;
            LanguageInfo that = (LanguageInfo) o;
            // lang is ignored. A LanguageInfo with key "en" and lang "A" equals one with key "en"
            // and lang "B", so List.contains finds either.
            return Objects.equals(key, that.key);
        }

        public String getKey() {
            return key;
        }

        public String getLang() {
            return lang;
        }

        @Override
        public int hashCode() {
            // Hashes the key only, which keeps hashCode consistent with equals, so HashSet and
            // HashMap treat equal keys as one entry. Two null keys are also equal.
            return Objects.hash(key);
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        @Override
        public String toString() {
            return "LanguageInfo{" +
                    "key='" + key + '\'' +
                    ", lang='" + lang + '\'' +
                    '}';
        }
    }

    /**
     * The filter counts as closed when age is null and language and labels are empty per
     * CollectionUtils.isEmpty. language_label is not checked, so it alone never reopens the
     * filter.
     */
    public boolean isClose() {
        return age == null && CollectionUtils.isEmpty(language) && CollectionUtils.isEmpty(labels);
    }
}
