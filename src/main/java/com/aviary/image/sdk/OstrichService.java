package com.aviary.image.sdk;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;

/**
 * A thick layer over AbstractService that can communicate with the Ostrich
 * methods of Service.
 */
class OstrichService extends AbstractService {
	public static final String UPLOAD = "ostrich/upload";
	public static final String RENDER = "ostrich/render";
	/**
	 * Uploads and ticket renders send version 0.2, while action-list renders send 0.3.
	 */
	protected static final String VERSION = "0.2";
	protected static final String ACTIONS_VERSION = "0.3";

	public OstrichService(AviaryService parent) {
		super(parent);
	}

	/**
	 * Upload an image from the given file to the Ostrich processing servers.
	 * 
	 * @param file
	 *           The file to upload.
	 * @param mimeType
	 *           A defined constant for the mime-type of file.
	 * @param timestamp
	 * @return Response<UploadResponse>
	 */
	protected Response<UploadResponse> upload(String file, Bitmap.CompressFormat mimeType, long timestamp) {

		// The response starts in ERROR status and only changes once the call fills it in.
		Response<UploadResponse> result = new Response<UploadResponse>(new UploadResponse());
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();

		pairs.add(new ServiceParameter("version", VERSION));

		// The path and format go straight to the parent service; "version" is the only form
		// parameter added here.
		getParentService().invokeOstrichMethod(UPLOAD, pairs, file, result, mimeType, timestamp);

		return result;
	}

	/**
	 * Upload an image from a ByteArrayOutputStream to the ostrich processing
	 * servers.
	 * 
	 * @param stream
	 *           The stream to upload over.
	 * @param mimeType
	 *           A defined constant for the mime-type of the stream.
	 * @param timestamp
	 * @return Response<UploadResponse>
	 */
	protected Response<UploadResponse> upload(ByteArrayOutputStream stream, Bitmap.CompressFormat mimeType, long timestamp) {

		Response<UploadResponse> result = new Response<UploadResponse>(new UploadResponse());
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();

		pairs.add(new ServiceParameter("version", VERSION));

		getParentService().invokeOstrichMethod(UPLOAD, pairs, stream, result, mimeType, timestamp);

		return result;
	}

	/**
	 * Renders a whole action list. Here filterid, cols, rows and both cell sizes are always sent
	 * as -1.
	 */
	protected Response<RenderResponse> render(MoaActionList actions, long timestamp) {

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();

		pairs.add(new ServiceParameter("calltype", RenderCallType.getCallTypeString(actions.getCallType())));
		pairs.add(new ServiceParameter("version", ACTIONS_VERSION));
		// The color is sent as lower-case hex with no 0x prefix; for example, 255 becomes "ff".
		pairs.add(new ServiceParameter("backgroundcolor", Long.toHexString(actions.getInputImage().getOutput()
				.getBackgroundColor())));
		pairs.add(new ServiceParameter("format", String.valueOf(actions.getInputImage().getOutput().getFormatRaw())));
		pairs.add(new ServiceParameter("quality", String.valueOf(actions.getInputImage().getOutput().getQuality())));
		pairs.add(new ServiceParameter("scale", String.valueOf(actions.getInputImage().getOutput().getScale())));
		pairs.add(new ServiceParameter("filepath", actions.getInputImage().getStringUrl()));
		pairs.add(new ServiceParameter("filterid", "-1"));
		pairs.add(new ServiceParameter("cols", "-1"));
		pairs.add(new ServiceParameter("rows", "-1"));
		pairs.add(new ServiceParameter("cellWidth", "-1"));
		pairs.add(new ServiceParameter("cellHeight", "-1"));

		// If encoding fails, no request goes out and the ERROR response carries the message.
		try {
			String string = JSONWriter.encode(actions);
			Log.v("AviaryImageSDK", string);
			pairs.add(new ServiceParameter("renderparameters", string));
		} catch (JSONException e) {
			e.printStackTrace();
			Response<RenderResponse> failed = new Response<RenderResponse>(new RenderResponse("-1"));
			failed.setErrorMessage(e.toString());
			return failed;
		}

		// The result is tagged with filter id "-1" to match the filterid sent above.
		Response<RenderResponse> result = new Response<RenderResponse>(new RenderResponse("-1"));
		getParentService().invokeMethod(RENDER, pairs, result, timestamp);

		return result;

	}

	/**
	 * Call the Ostrich Render method with the specified parameters.
	 * 
	 * @param ticket
	 *           The Ticket Object.
	 * @return Response<RenderResponse>
	 */
	protected Response<RenderResponse> render(Ticket ticket, long timestamp) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();

		pairs.add(new ServiceParameter("version", VERSION));
		pairs.add(new ServiceParameter("calltype", RenderCallType.getCallTypeString(ticket.getCallType())));
		pairs.add(new ServiceParameter("backgroundcolor", Long.toHexString(ticket.getOutputBackgroundColor())));
		// The format string is sent as given here, while the action-list render passes it through
		// String.valueOf.
		pairs.add(new ServiceParameter("format", ticket.getOutputFormatRaw()));
		pairs.add(new ServiceParameter("quality", String.valueOf(ticket.getOutputQuality())));
		pairs.add(new ServiceParameter("scale", String.valueOf(ticket.getOutputScale())));
		pairs.add(new ServiceParameter("filepath", ticket.getImageUrl()));
		pairs.add(new ServiceParameter("filterid", ticket.getFilterUid()));
		pairs.add(new ServiceParameter("cols", String.valueOf(ticket.getCols())));
		pairs.add(new ServiceParameter("rows", String.valueOf(ticket.getRows())));
		pairs.add(new ServiceParameter("cellWidth", String.valueOf(ticket.getCellWidth())));
		pairs.add(new ServiceParameter("cellHeight", String.valueOf(ticket.getCellHeight())));

		// render parameters
		if (ticket.getParameters().size() > 0) {
			try {
				String string = JSONWriter.encode(ticket.getParameters());
				Log.v("AviaryImageSDK", string);
				pairs.add(new ServiceParameter("renderparameters", string));
			} catch (JSONException e) {
				Log.e("AviaryImageSDK", e.toString());
				e.printStackTrace();
				Response<RenderResponse> failed = new Response<RenderResponse>(new RenderResponse(ticket.getFilterUid()));
				failed.setErrorMessage(e.toString());
				return failed;
			}
		} else {
			pairs.add(new ServiceParameter("renderparameters", ""));
		}

		// The result is tagged with the ticket's filter uid, which RenderGrid passes down to every
		// RenderItem.
		Response<RenderResponse> result = new Response<RenderResponse>(new RenderResponse(ticket.getFilterUid()));
		getParentService().invokeMethod(RENDER, pairs, result, timestamp);

		return result;
	}
}
