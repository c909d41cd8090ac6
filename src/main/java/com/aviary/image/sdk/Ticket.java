package com.aviary.image.sdk;

import com.aviary.image.sdk.util.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Output format, colour, quality, scale and image url are read from the image once, at
 * construction.
 */
public final class Ticket implements Disposable {
	
	/**
	 * PARAM_RENDER until setCallType is called.
	 */
	private RenderCallType.Type callType = RenderCallType.Type.PARAM_RENDER;
	private List<RenderParameter> parameters = new ArrayList<RenderParameter>();
	private Renderjob renderJob;
	private Filter filter;
	private String outputFormatRaw;
	private long outputBackgroundColor;
	private int outputQuality;
	private float outputScale;
	private String imageUrl;
	private String filterUid;
	
	/**
	 * Built from an id alone, the filter stays null. addParam and addParameter need it, so tickets
	 * made this way take parameters only through addSimpleParam.
	 */
	Ticket( String filterId, final AviaryImage image ){
		this();
		
		renderJob = new Renderjob();
		outputFormatRaw = image.getOutput().getFormatRaw();
		outputBackgroundColor = image.getOutput().getBackgroundColor();
		outputQuality = image.getOutput().getQuality();
		outputScale = image.getOutput().getScale();
		imageUrl = image.getStringUrl();
		filterUid = filterId;
	}
	
	Ticket( final Filter filter, final AviaryImage image ) {
		this();
		
		this.filter = filter;
		renderJob = new Renderjob();
		
		outputFormatRaw = image.getOutput().getFormatRaw();
		outputBackgroundColor = image.getOutput().getBackgroundColor();
		outputQuality = image.getOutput().getQuality();
		outputScale = image.getOutput().getScale();
		imageUrl = image.getStringUrl();
		filterUid = filter.getUid();
	}
	
	private Ticket() {}
	
	/**
	 * Return the current call type
	 * @return - {@link RenderCallType.Type}
	 */
	public RenderCallType.Type getCallType(){
		return callType;
	}
	
	/**
	 * Return the filter uid, either the one given when the ticket was built with a String
	 * or the uid of the {@link Filter} passed in
	 * @return
	 */
	public String getFilterUid() {
		return filterUid;
	}
	
	/**
	 * Return the url of the image
	 * @return - String
	 */
	public String getImageUrl() {
		return imageUrl;
	}
	
	/**
	 * Return the image output scale
	 * @return
	 */
	public float getOutputScale() {
		return outputScale;
	}
	
	/**
	 * Return the image output quality
	 * @return
	 */
	public int getOutputQuality() {
		return outputQuality;
	}
	
	/**
	 * Return the image output background color
	 * @return
	 */
	public long getOutputBackgroundColor() {
		return outputBackgroundColor;
	}
	
	/**
	 * Return the image output format
	 * @return
	 */
	public String getOutputFormatRaw() {
		return outputFormatRaw;
	}
	
	/**
	 * Return number of columns
	 * @return
	 */
	public int getCols(){
		return renderJob.getCols();
	}
	
	/**
	 * Return number of rows
	 * @return
	 */
	public int getRows(){
		return renderJob.getRows();
	}
	
	/**
	 * Return the grid displayed cell width
	 * @return
	 */
	public int getCellWidth(){
		return renderJob.getCellWidth();
	}
	
	/**
	 * Return the grid displayed cell height
	 * @return
	 */
	public int getCellHeight(){
		return renderJob.getCellHeight();
	}
	
	/**
	 * Set the call type
	 * @param type - {@link RenderCallType.Type}
	 */
	void setCallType( final RenderCallType.Type type ) {
		this.callType = type;
	}
	
	/**
	 * Set the render job object from an existing one
	 * @param render
	 */
	void setRender( final Renderjob render ) {
		// Keeps a new Renderjob built from the argument, not the argument itself.
		this.renderJob = new Renderjob( render );
	}
	
	/**
	 * Set the render parameters
	 * @param cols - Number of columns
	 * @param rows - Number of rows
	 * @param cellWidth - The thumbnail width
	 * @param cellHeight - The thumbnail height
	 */
	void setRender( final int cols, final int rows, final int cellWidth, final int cellHeight ) {
		this.renderJob = new Renderjob( cols, rows, cellWidth, cellHeight );
	}

	
	/**
	 * Append multiple RenderParameters to the job ticket
	 * 
	 * @param param
	 * @throws NoSuchParamException
	 */
	void addParam( final RenderParameter[] param ) throws NoSuchParamException {
		// Added in array order. If one fails, the ones before it stay in the list.
		for( RenderParameter p: param ) {
			addParam( p );
		}
	}
	
	/**
	 * Append a new parameter to the internal parameters list
	 * 
	 * @param param
	 * @throws NoSuchParamException
	 */
	void addParam( final RenderParameter param ) throws NoSuchParamException{
		TicketParam p = new TicketParam( param );
		addParameter( p );
	}
	
	/**
	 * Append a new parameter with the given value to the internal parameters list
	 * 
	 * @param param
	 * @param value
	 * @throws NoSuchParamException
	 */
	void addParam( final RenderParameter param, final String value ) throws NoSuchParamException{
		TicketParam p = new TicketParam( param );
		p.setValue( value );
		
		addParameter( p );
	}
	
	/**
	 * add a new ticket parameter to the list
	 * 
	 * @param param - {@link TicketParam}
	 * @throws NoSuchParamException 
	 */
	void addParameter( final RenderParameter param ) throws NoSuchParamException {
		// Only parameters that the filter metadata knows by combined id are accepted. Otherwise
		// nothing is added and NoSuchParamException is thrown.
		if ( filter.getFilterMetadata().getParameter( param.getCombinedId() ) == null ) {
			throw new NoSuchParamException( "parameter " + param.getCombinedId() + " is not available for the selected filter" );
		}
		parameters.add( param );
	}

	/**
	 * Specific class used when creating a ticket from the TicketFactory class
	 * 
	 * @param param
	 */
	void addSimpleParam( final SimpleParam param ) {
		// No metadata check, so this also works when the ticket has no Filter.
		parameters.add( param );
	}
	
	
	/**
	 * Return the list of the {@link TicketParam} objects associated with this job ticket
	 * @return
	 */
	List<RenderParameter> getParameters() {
		// Returns the internal list itself, so changes made by callers change the ticket.
		return parameters;
	}
	
	/**
	 * Return the specified filter object
	 * @return
	 */
	Filter getFilter() {
		return filter;
	}
	
	/**
	 * Return the render job associated with this job ticket
	 * @return
	 */
	Renderjob getRender(){
		return renderJob;
	}

	@Override
	public void dispose() {
		// After this, the grid getters throw NullPointerException and getParameters returns null,
		// so the ticket must not be used again.
		filter = null;
		parameters = null;
		renderJob = null;
	}
	
	
	/**
	 * Specific class used for SimpleParameter class
	 *
	 */
	static class SimpleParam extends AbstractRenderParameter {

		private static final long serialVersionUID = 1L;

		SimpleParam( int paramId, String filterId, String value ) {
			super(paramId, filterId, value);
		}
	}
	
	/**
	 * Specific class for the parameter ticket.
	 */
	static class TicketParam extends AbstractRenderParameter{

		private static final long serialVersionUID = 1L;
		
		TicketParam(final RenderParameter parameter ) {
			super( parameter );
		}
		
		public TicketParam( final String filter_id, final int param_id, final String value ) {
			super( param_id, filter_id, value );
		}
	}
}
