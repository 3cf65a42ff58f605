/*
 * Store tip kinds, each carrying a name string identical to its constant.
 */
package app.store;

public enum StoreTip {
  common("common"), unban_no("unban_no"), match_no("match_no"), gift_male(
      "gift_male"), gift_female("gift_female"), no_gem_private_call(
      "no_gem_private_call");

  private String name;

  StoreTip(String name) {
    this.name = name;
  }

  /**
   * Wraps the name in a label rather than returning it bare.
   */
  @Override public String toString() {
    return "StoreTip{" + "name='" + name + '\'' + '}';
  }
}
