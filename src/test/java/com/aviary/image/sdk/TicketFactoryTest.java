/*
 * Checks three forms of TicketFactory.create. A parsed Filter with its own parameters is accepted,
 * a parameter the filter lacks is refused with NoSuchParamException, and a filter id with parallel
 * arrays of parameter uids and values is turned into simple parameters. Combined ids are the
 * filter uid, a dash and the parameter uid, for example "9-1".
 */
package com.aviary.image.sdk;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TicketFactoryTest {

	private static final AviaryImage IMAGE = new AviaryImage( "http://api.photoservice.example/images/1.png" );

	/**
	 * Filter 7 with parameters 1 and 2, parsed as a getFilters reply is.
	 */
	private static Filter parseFilter() throws Exception {
		FiltersResponse response = new FiltersResponse();
		// This JSON has the shape of a getFilters reply: one filter with uid 7 whose metadata
		// lists parameters with uids 1 and 2, each with an id, a value and a type.
		response.parse( new JSONObject( "{'filters':{'filter':[{'uid':'7','whelp':'w','filtermetadata':{'parameter':["
				+ "{'uid':1,'id':'saturation','value':'0.5','type':'float'},{'uid':2,'id':'vignette','value':'20','type':'int'}]}}]}}" ) );
		return response.getFilters()[0];
	}

	@Test
	public void acceptsTheFiltersOwnParameters() throws Exception {
		Filter filter = parseFilter();
		Ticket ticket = TicketFactory.create( filter, IMAGE, filter.getFilterMetadata().getParameters() );

		assertEquals( "7", ticket.getFilterUid() );
		assertEquals( 2, ticket.getParameters().size() );
		// The combined id "7-1" finds the parameter with uid 1, whose value is "0.5".
		assertEquals( "0.5", filter.getFilterMetadata().getParameter( "7-1" ).getValue() );
	}

	@Test(expected = NoSuchParamException.class)
	public void refusesAParameterThatTheFilterLacks() throws Exception {
		// A parameter built apart from the filter; create must refuse it because the filter's
		// metadata does not list it.
		RenderParameter foreign = new Ticket.SimpleParam( 3, "7", "1" );
		TicketFactory.create( parseFilter(), IMAGE, Collections.singletonList( foreign ) );
	}

	@Test
	public void idAndArraysAddSimpleParameters() {
		// The arrays are paired by index: uid 1 with "a" and uid 2 with "b".
		Ticket ticket = TicketFactory.create( "9", IMAGE, new int[] { 1, 2 }, new String[] { "a", "b" } );
		List<RenderParameter> parameters = ticket.getParameters();

		assertEquals( 2, parameters.size() );
		assertEquals( "9-1", parameters.get( 0 ).getCombinedId() );
		assertEquals( "a", parameters.get( 0 ).getValue() );
		assertEquals( "9-2", parameters.get( 1 ).getCombinedId() );
		assertEquals( "b", parameters.get( 1 ).getValue() );
	}
}
