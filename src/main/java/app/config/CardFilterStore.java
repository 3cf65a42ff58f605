/*
 * Holds one shared card-filter request and a mirror of its selected language keys, both created
 * together on first use. setLanguages writes the list into the request and copies it into an
 * insertion-ordered set, which isLanguageSelected consults.
 */
package app.config;

import com.renmeto.videochat.app.data.request.CardFilterRequest;
import com.renmeto.videochat.app.data.request.FilterInfo;

import java.util.LinkedHashSet;
import java.util.List;

public class CardFilterStore {

  private CardFilterRequest request;

  private LinkedHashSet<String> selectedLanguages;

  private static class CardFilterHolder {
    private static final CardFilterStore INSTANCE = new CardFilterStore();
  }

  public static CardFilterStore getInstance() {
    return CardFilterHolder.INSTANCE;
  }

  private void ensureInitialized() {
    if (request == null) {
      selectedLanguages = new LinkedHashSet<>();
      request = new CardFilterRequest();
    }
  }

  /**
   * Clears the set and then adds the list; null or empty leaves it empty, and duplicates collapse,
   * so [en, en, fr] gives {en, fr}.
   */
  private <T> void replaceAll(LinkedHashSet<T> oldSet, List<T> list) {
    if (oldSet == null) {
      oldSet = new LinkedHashSet<>();
    }
    oldSet.clear();
    if (list == null || list.isEmpty()) {
      return;
    }
    oldSet.addAll(list);
  }

  public boolean isLanguageSelected(FilterInfo.LanguageInfo info) {
    ensureInitialized();
    String key = info.getKey();
    return selectedLanguages.contains(key);
  }

  /**
   * Runs ensureInitialized first if no earlier call has triggered it.
   */
  public void setLanguages(List<String> languages) {
    if (request == null) {
      ensureInitialized();
    }
    request.setLanguage(languages);
    replaceAll(selectedLanguages, languages);
  }
}
