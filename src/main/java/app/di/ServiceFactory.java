/*
 * Factory that yields the ApiService from ServiceModule and fails with the given message if that
 * is null; getInstance returns one shared instance, created when the holder class first loads.
 */
package app.di;

import app.inject.Factory;
import app.inject.Preconditions;

public final class ServiceFactory implements Factory<ApiService> {
	public static ServiceFactory getInstance() {
		return ServiceFactory.InstanceHolder.INSTANCE;
	}

	public static ApiService provideService() {
		return Preconditions.checkNotNull(ServiceModule.provideApiService(), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public ApiService get() {
		return provideService();
	}

	private static final class InstanceHolder {
		private static final ServiceFactory INSTANCE = new ServiceFactory();
	}
}
