/*
 * Maps an input key to the string used as its cache key.
 */
package disk;

public interface KeyGenerator {
  String generate(String key);
}
