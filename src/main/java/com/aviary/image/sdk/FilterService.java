/*
 * Builds requests for the two filter endpoints. Each creates a fresh response object wrapped in a
 * Response, puts its one argument in a new list, and sends it through the parent AviaryService
 * with the caller's timestamp. Data arrives through the returned Response, and invokeMethod's
 * boolean result is not passed back.
 */
package com.aviary.image.sdk;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

final class FilterService extends AbstractService {

	protected static final String GET_FILTERS = "filter/getFilters";
	protected static final String GET_FILTER = "filter/getFilter";

	public static enum VERBOSITY {
		TINY,
		FULL,
	}
	
	public FilterService( AviaryService parent_service ) {
		super( parent_service );
	}		

	protected Response<FiltersResponse> getFilters( VERBOSITY verbosity, long timestamp ) {
		Response<FiltersResponse> response = new Response<FiltersResponse>( new FiltersResponse() );
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// TINY sends "0" and FULL sends "1".
		params.add(new ServiceParameter("verbose", verbosity == VERBOSITY.TINY ? "0" : "1"));
		getParentService().invokeMethod(GET_FILTERS, params, response, timestamp );
		return response;
	}
	
	protected Response<Filter> getFilter( String filter_id, long timestamp ){
		Response<Filter> response = new Response<Filter>( new Filter() );
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new ServiceParameter("filterid", filter_id));
		getParentService().invokeMethod( GET_FILTER, params, response, timestamp );
		return response;
	}
}
