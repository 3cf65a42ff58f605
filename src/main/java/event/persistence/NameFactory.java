/*
 * Injection factory supplying a String. get() reads a Context from the provider and passes it to
 * PhoneScoreHelper.getName. provideName throws with the given message instead of ever returning
 * null.
 */
package event.persistence;

import android.content.Context;

import provider.ContextProvider;

public final class NameFactory implements inject.Factory<String> {
    private final ContextProvider<Context> contextProvider;

    public NameFactory(ContextProvider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static NameFactory create(ContextProvider<Context> contextProvider) {
        return new NameFactory(contextProvider);
    }

    public static String provideName(Context ctx) {
        return inject.Preconditions.checkNotNull(PhoneScoreHelper.getName(ctx), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        return provideName(this.contextProvider.get());
    }
}
