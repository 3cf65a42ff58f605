/*
 * A Policy that rejects every request: allows always returns false. Because it keeps no state, one
 * shared instance serves every type parameter. getFactory hands out one shared PolicyFactory whose
 * create method returns that instance.
 */
package policy;

public class NeverAllowPolicy<R> implements Policy<R> {

    static final NeverAllowPolicy<?> INSTANCE = new NeverAllowPolicy<Object>();

    @SuppressWarnings("unchecked")
    private static final PolicyProvider<?> factory = new PolicyFactory<Object>();

    @SuppressWarnings("unchecked")
    public static <R> PolicyProvider<R> getFactory() {
        // The cast changes only the static type; the same factory object is returned for every R.
        return (PolicyProvider<R>) factory;
    }

    @Override public boolean allows(Object request, Policy.Context context) {
        return false;
    }

    // Always hands out the shared instance, whatever the source.
    public static class PolicyFactory<R> implements PolicyProvider<R> {

        /**
         * Ignores both request and addOaid.
         */
        @Override public Policy<R> create(source.Request request, boolean addOaid) {
            //noinspection unchecked
            return (Policy<R>) INSTANCE;
        }
    }
}
