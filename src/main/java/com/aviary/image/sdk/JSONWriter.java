/*
 * Serializes render inputs to JSON strings: a parameter list into a nested filtermetadata
 * document, and an action list with its image metadata into a root object. Iteration over the
 * input collections runs inside a lock on one shared static object, so concurrent encodes through
 * this class loop one at a time; the lock does not cover other code that touches the same lists.
 */
package com.aviary.image.sdk;

import com.aviary.android.feather.library.moa.Action;
import com.aviary.image.sdk.moa.MoaParameter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class JSONWriter {
	
	private static final Object mutex = new Object();
	
	static String encode( List<RenderParameter> parameters ) throws JSONException {
		// first, let's build the correct json string to pass as metadata
		JSONObject filtermetadata = new JSONObject();
		JSONObject jresult = new JSONObject();
		JSONObject jparameters = new JSONObject();
		JSONArray jparameter = new JSONArray();

		synchronized ( mutex ) {
			Iterator<RenderParameter> iter = parameters.iterator();
			while ( iter.hasNext() ) {
				RenderParameter currentParam = iter.next();
				JSONObject jcurrentParam = new JSONObject();
				jcurrentParam.put( "@uid", String.valueOf( currentParam.getUid() ) );
				jcurrentParam.put( "@value", currentParam.getValue() );
				jparameter.put( jcurrentParam );
			}
		}
		jparameters.put( "parameter", jparameter );
		jresult.put( "parameters", jparameters );
		filtermetadata.put( "filtermetadata", jresult );
		
		// final string
		return filtermetadata.toString();
	}
	
	static String encode( MoaActionList actionlist ) throws JSONException {
		JSONObject jroot = new JSONObject();
		JSONArray jactionlist = new JSONArray();
		
		synchronized( mutex ) {
			Iterator<Action> iter = actionlist.iterator();
			
			while( iter.hasNext() ) {
				Action current = iter.next();
				JSONObject obj = new JSONObject();
				// accumulate adds the key, and if the same key is accumulated again the values are
				// merged into an array instead of overwritten.
				obj.accumulate( "action", current.getType() );
				
				Set<Map.Entry<String, Object>> entries = current.entrySet();
				Iterator<Map.Entry<String, Object>> entries_iter = entries.iterator();
				while( entries_iter.hasNext() ) {
					Map.Entry<String, Object> entry = entries_iter.next();
					
					// MoaParameter values are replaced by their encode() result, and any other
					// value is added as is.
					if( entry.getValue() instanceof MoaParameter ) {
						obj.accumulate( entry.getKey(), ( (MoaParameter) entry.getValue() ).encode() );
					} else {
						obj.accumulate( entry.getKey(), entry.getValue() );
					}
				}
				jactionlist.put( obj );
			}
		}
		
		// encode the metadata
		encode( jroot, actionlist.getMetadata() );
		jroot.put( "actionlist", jactionlist );
		
		return jroot.toString();
	}
	
	/**
	 * Puts a "metadata" object into root_obj holding the original size as a [width, height] array
	 * plus the cell size and the grid's column and row counts.
	 */
	static void encode( JSONObject root_obj, MoaActionList.Metadata metadata ) throws JSONException {
		JSONObject root = new JSONObject();
		
		// create the image original size
		JSONArray imgsize = new JSONArray();
		imgsize.put( metadata.imageWidth() );
		imgsize.put( metadata.imageHeight() );
		
		root.put( "imageorigsize", imgsize );
		root.put( "cellWidth", metadata.cellWidth() );
		root.put( "cellHeight", metadata.cellHeight() );
		root.put( "cols", metadata.cols() );
		root.put( "rows", metadata.rows() );
		
		root_obj.put( "metadata", root );
	}
}
