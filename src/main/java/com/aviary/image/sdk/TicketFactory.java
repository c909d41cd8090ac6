package com.aviary.image.sdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TicketFactory {

	/**
	 * Create the ticket with the specified filter and the image object
	 * 
	 * @param selectedFilter
	 * @param image
	 * @return
	 */
	public static Ticket create( Filter selectedFilter, AviaryImage image ) {
		return new Ticket( selectedFilter, image );
	}
	
	/**
	 * Create the ticket with the specified filter id and the image object
	 * 
	 * @param filterId
	 * @param image
	 * @return
	 */
	public static Ticket create( String filterId, AviaryImage image ) {
		return new Ticket( filterId, image );
	}
	
	/**
	 * 
	 * Create the ticket with the filter, image, parameters ids and values of the 
	 * filter
	 * 
	 * @param filterId
	 * @param image
	 * @param parameterIds
	 * @param parameterValues
	 * @return {@link Ticket}
	 */
	public static Ticket create( String filterId, AviaryImage image, int[] parameterIds, String[] parameterValues ) {
		
		Ticket result = create( filterId, image);
		
		// A null parameterIds adds nothing. Values are matched by index, so parameterValues needs
		// at least as many entries as parameterIds.
		if( parameterIds != null ) {
			for( int i=0; i < parameterIds.length; i++ ){
				result.addSimpleParam( new Ticket.SimpleParam( parameterIds[i], filterId, parameterValues[i] ) );
			}
		}
		
		return result;
	}
	
	/**
	 * Create the ticket and iterate over the given list of RenderParameter objects,
	 * and try to add it to the final ticket.<br />
	 * This function will throw the {@link NoSuchParamException} exception if the parameter
	 * is not available in the {@link Filter} object
	 * 
	 * @param selectedFilter
	 * @param image
	 * @param parameters
	 * @return
	 * @throws {@link NoSuchParamException}
	 */
	public static Ticket create( Filter selectedFilter, AviaryImage image, List<RenderParameter> parameters ) throws NoSuchParamException {
		Ticket result = create( selectedFilter, image );
		
		if( parameters != null ) {
			// Each parameter is checked against the filter metadata. The first unknown one aborts
			// creation with NoSuchParamException.
			for( RenderParameter p : parameters ){
				result.addParam( p );
			}
		}
		
		return result;
	}
	
	/**
	 * Create the ticket and iterate over the given list of RenderParameter objects, and try 
	 * to append it to the final ticket.<br />
	 * This function will throw the {@link NoSuchParamException} exception if the parameter
	 * is not available in the {@link Filter} object
	 * 
	 * @param selectedFilter
	 * @param image
	 * @param parameters - Collection type
	 * @return
	 * @throws {@link NoSuchParamException}
	 */
	public static Ticket create( Filter selectedFilter, AviaryImage image, Collection<RenderParameter> parameters ) throws NoSuchParamException {
		// Unlike the List overload, parameters must not be null here, because the ArrayList copy
		// throws NullPointerException on null.
		List<RenderParameter> listParams = new ArrayList<RenderParameter>( parameters );
		
		return create( selectedFilter, image, listParams );
	}
}
