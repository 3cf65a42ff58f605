/*
 * Holds a filter selection: an AgeInfo range plus lists of language strings, integer labels and
 * language_label strings, each with a getter and setter. The setters keep the caller's list
 * itself, so later changes to that list show up in the request. The nested AgeBean holds an int
 * max and min, both 0 until set.
 */
package com.renmeto.videochat.app.data.request;

import java.util.List;

public class CardFilterRequest {

    private AgeInfo age;

    public void setAge(
            AgeInfo age) {
        this.age = age;
    }

    public AgeInfo getAge() {
        return age;
    }

    private List<String> language;
    private List<Integer> labels;

    private List<String> language_label;

    public List<String> getLanguage() {
        return language;
    }

    public List<Integer> getLabels() {
        return labels;
    }

    public void setLanguage(List<String> language) {
        this.language = language;
    }

    public void setLabels(List<Integer> labels) {
        this.labels = labels;
    }

    public List<String> getLanguage_label() {
        return language_label;
    }

    public void setLanguage_label(List<String> language_label) {
        this.language_label = language_label;
    }

    public static class AgeBean {

        private int max;
        private int min;

        public void setMax(int max) {
            this.max = max;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public int getMax() {
            return max;
        }

        public int getMin() {
            return min;
        }
    }
}
