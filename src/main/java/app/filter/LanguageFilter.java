/*
 * Keeps one process-wide filter request holding at most one language label, plus the language it
 * came from. The request and its label list are created lazily and discarded by reset, so the next
 * getFilterRequest or setLanguage builds empty ones.
 */
package app.filter;

import com.renmeto.videochat.app.data.request.CardFilterRequest;
import com.renmeto.videochat.app.data.request.FilterInfo;

import java.util.ArrayList;
import java.util.List;

public class LanguageFilter {
    private static class InstanceHolder {
        private static final LanguageFilter INSTANCE = new LanguageFilter();
    }

    public static LanguageFilter getInstance() {
        return LanguageFilter.InstanceHolder.INSTANCE;
    }

    private FilterInfo.LanguageInfo selectedLanguage;
    private CardFilterRequest filterRequest;
    private List<String> languageLabels;

    private void ensureInitialized() {
        if (filterRequest == null) {
            languageLabels = new ArrayList<>();
            filterRequest = new CardFilterRequest();
        }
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
        // Clears and refills the same list the request already holds, so a request returned
        // earlier, before any reset, sees the new label; a null language leaves the list empty.
        if (newLanguage != null) languageLabels.add(newLanguage.getKey());
        filterRequest.setLanguage_label(languageLabels);
        selectedLanguage = newLanguage;
    }

    public boolean isLanguageSelected(String key) {
        // Compares by key, and is false when nothing is selected.
        return selectedLanguage != null && selectedLanguage.getKey().equals(key);
    }

    public FilterInfo.LanguageInfo getLanguage() {
        return selectedLanguage;
    }

}
