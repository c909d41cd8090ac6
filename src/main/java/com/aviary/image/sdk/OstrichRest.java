/*
 * Extends Rest so that execute can send an image as a multipart POST. When a byte stream or file
 * path was given, the image goes into a part named fileUpload, with a MIME type and file name
 * chosen from the compression format. Each post parameter becomes a text part. With neither stream
 * nor file set, execute falls back to the parent's request. The response entity or the exception
 * text goes to processEntity or processError from Rest, whose boolean becomes the result of
 * execute.
 */
package com.aviary.image.sdk;

import android.graphics.Bitmap;

import com.aviary.image.sdk.http.entity.mime.ByteArrayBody;
import com.aviary.image.sdk.http.entity.mime.FileBody;
import com.aviary.image.sdk.http.entity.mime.MultipartEntity;
import com.aviary.image.sdk.http.entity.mime.StringBody;
import com.aviary.image.sdk.response.AbstractResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;

/**
 * A subclass of Rest that allows the ability to upload a Bitmap to Ostrich.
 */
class OstrichRest extends Rest {
	/**
	 * Any format other than JPEG or PNG is labelled MIME_ALL.
	 */
	public static final String MIME_PNG = "image/png";
	public static final String MIME_JPG = "image/jpg";
	public static final String MIME_ALL = "image/*";

	/**
	 * Each constructor sets only one of mStream or mFile, leaving the other null.
	 */
	protected ByteArrayOutputStream mStream;
	protected String mFile;
	protected Bitmap.CompressFormat mimeType;

	public OstrichRest(URL url, List<NameValuePair> postParams, String methodName,
			ByteArrayOutputStream stream, Response<? extends AbstractResponse> resultData,
			Bitmap.CompressFormat mimeType) {
		super(url, postParams, methodName, resultData);
		mStream = stream;
		this.mimeType = mimeType;
	}

	public OstrichRest(URL url, List<NameValuePair> postParams, String methodName,
			String fileUri, Response<? extends AbstractResponse> resultData,
			Bitmap.CompressFormat mimeType) {
		super(url, postParams, methodName, resultData);
		mFile = fileUri;
		this.mimeType = mimeType;
	}

	/**
	 * Defaults the format to PNG, so the upload part is labelled image/png and named upload.png.
	 */
	public OstrichRest(URL url, List<NameValuePair> postParams, String methodName,
			ByteArrayOutputStream stream, Response<? extends AbstractResponse> resultData) {

		this(url, postParams, methodName, stream, resultData, Bitmap.CompressFormat.PNG);
	}

	/**
	 * Sends the stream or file as a multipart upload together with the post
	 * parameters.
	 */
	@Override
	public boolean execute() {

		// if we have no stream and no file, we can just call super.execute()
		if (mStream == null && mFile == null) {
			return super.execute();
		}

		HttpClient client = AviaryService.getHttpClient();
		HttpPost method = new HttpPost(mUrl.toString());
		String format = getMimeType(mimeType);
		String filename = getFileName(mimeType);
		MultipartEntity entity = new MultipartEntity(MultipartEntity.MODE.STRICT);

		if (mStream != null) {
			entity.addPart("fileUpload", new ByteArrayBody(mStream.toByteArray(), format, filename));
		} else {
			// The file part gets the MIME type but no explicit file name, unlike the stream
			// branch.
			entity.addPart("fileUpload", new FileBody(new File(mFile), format));
		}

		// If encoding one parameter fails, the remaining parameters are not added, but the request
		// is still sent.
		try {
			for (NameValuePair param : mPostParams) {
				entity.addPart(param.getName(), new StringBody(param.getValue()));
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		method.setEntity(entity);
		boolean success;
		try {
			HttpResponse response = client.execute(method);
			success = processEntity(response.getEntity());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			success = processError(e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			success = processError(e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			success = processError(e.toString());
		}

		return success;
	}

	private String getMimeType(Bitmap.CompressFormat mime) {
		return mime == Bitmap.CompressFormat.JPEG ? MIME_JPG : mime == Bitmap.CompressFormat.PNG ? MIME_PNG : MIME_ALL;
	}

	private String getFileName(Bitmap.CompressFormat mime) {
		return mime == Bitmap.CompressFormat.JPEG ? "upload.jpg" : mime == Bitmap.CompressFormat.PNG ? "upload.png"
				: "upload";
	}
}
