/*
 * Holds one process-wide card filter request and the language chosen for it. Both are built lazily
 * on first use and dropped by reset, so the next access starts fresh. Setting a language rewrites
 * the shared label list, which the request refers to directly.
 */
package app.filter;

import com.renmeto.videochat.app.data.request.CardFilterRequest;
import com.renmeto.videochat.app.data.request.FilterInfo;

import java.util.ArrayList;
import java.util.List;

public class CardFilter {

    private FilterInfo.LanguageInfo selectedLanguage;
    private CardFilterRequest filterRequest;
    private List<String> languageLabels;


    private static class InstanceHolder {
        private static final CardFilter INSTANCE = new CardFilter();
    }

    public static CardFilter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Recreates the label list and request together only when the request is null, which happens
     * on first use or after reset, so existing labels survive repeated calls.
     */
    private void ensureInitialized() {
        if (filterRequest == null) {
            languageLabels = new ArrayList<>();
            filterRequest = new CardFilterRequest();
        }
    }

    public void clearLanguageLabel() {
        ensureInitialized();
        filterRequest.setLanguage_label(null);
    }

    public CardFilterRequest getFilterRequest() {
        ensureInitialized();
        return filterRequest;
    }

    public void reset() {
        selectedLanguage = null;
        filterRequest = null;
        languageLabels = null;
    }

    public void setLanguage(FilterInfo.LanguageInfo newLanguage) {
        ensureInitialized();
        languageLabels.clear();
        // A null language leaves an empty, not null, label list on the request; only
        // clearLanguageLabel sets the labels to null.
        if (newLanguage != null) languageLabels.add(newLanguage.getKey());
        filterRequest.setLanguage_label(languageLabels);
        selectedLanguage = newLanguage;
    }

    public boolean isLanguageSelected(String key) {
        return selectedLanguage != null && selectedLanguage.getKey().equals(key);
    }

    public FilterInfo.LanguageInfo getLanguage() {
        return selectedLanguage;
    }


}
