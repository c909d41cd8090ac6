/*
 * Exposes filter loading as an effect-context service; load hands each request to the loader
 * factory, and dispose is empty because the class keeps no state.
 */
package com.aviary.android.feather.services;

import com.aviary.android.feather.library.filters.FilterLoaderFactory;
import com.aviary.android.feather.library.filters.IFilter;
import com.aviary.android.feather.library.services.EffectContext;
import com.aviary.android.feather.library.services.EffectContextService;

/**
 * Servizio che fornisce tutti i metodi per interagire con l'api.filters
 * 
 *
 */
public final class FilterService extends EffectContextService {
	
	public FilterService( EffectContext context ) {
		super( context );
	}
	
	public IFilter load( FilterLoaderFactory.Filters pointer ) {
		// Returns the factory's result unchanged, with no caching or per-context state here.
		return FilterLoaderFactory.get( pointer );
	}

	@Override
	public void dispose() {}
}
