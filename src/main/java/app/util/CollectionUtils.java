/*
 * Null-tolerant emptiness check: a null collection counts as empty, as does one with no elements.
 */
package app.util;

import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CollectionUtils {
    private static final Logger logger = LoggerFactory.getLogger(CollectionUtils.class);

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
