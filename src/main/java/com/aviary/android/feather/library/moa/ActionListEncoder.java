/*
 * Collects actions in insertion order and serializes them, with an image-size metadata block, into
 * one JSON string. Adds and clears take the shared mutex, and encode holds the same lock while
 * walking the list, so concurrent adds cannot change the list mid-encode. Each action becomes a
 * JSON object whose "action" key holds its lowercased type, followed by its options; MoaParameter
 * option values are written as their encoded string.
 */
package com.aviary.android.feather.library.moa;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Action List definition
 * 
 */
public class ActionListEncoder {

	/**
	 * Guards actions; every add, clear and the encode loop lock on it.
	 */
	private final Object mutex = new Object();
	private List<Action> actions;

	private static final String METADATA = "metadata";
	private static final String IMAGEORIGSIZE = "imageorigsize";
	private static final String ACTIONLIST = "actionlist";
	
	public class Metadata {
		
		private int[] imagesize;
		
		public Metadata(){
			// Width and height stay 0 until setImageSize is called, so encode then writes [0,0].
			imagesize = new int[2];
		}
		
		public void setImageSize( int w, int h ){
			imagesize[0] = w;
			imagesize[1] = h;
		}

		/**
		 * Adds {"metadata":{"imageorigsize":[w,h]}} to parent; setImageSize(640,480) gives
		 * [640,480].
		 */
		protected void encode( JSONObject parent ) throws JSONException{
			JSONObject root = new JSONObject();
			JSONArray imgsize = new JSONArray();
			imgsize.put( imagesize[0] );
			imgsize.put( imagesize[1] );
			root.put( IMAGEORIGSIZE, imgsize );
			parent.put( METADATA, root );
		}		
	}

	public final Metadata metadata = new Metadata();

	public ActionListEncoder(){
		actions = new ArrayList<Action>();
	}

	/**
	 * Adds the action to this ActionList.
	 *
	 * @param action the action
	 */
	public void addAction( final Action action ) {
		synchronized ( mutex ) {
			actions.add( action );
		}		
	}

	/**
	 * Adds an Action using the specified type.
	 *
	 * @param actiontype the actiontype
	 */
	public void addAction( final String actiontype ) {
		addAction( new Action( actiontype ) );
	}

	/**
	 * Clear.
	 */
	public void clear() {
		synchronized ( mutex ) {
			actions.clear();
		}
	}

	/**
	 * Adds the all.
	 *
	 * @param actionlist the actionlist
	 */
	public void addAll( final Collection<Action> actionlist ) {
		// Each element goes through addAction and takes the lock separately, so another thread's
		// adds may land between them.
		for( Iterator<Action> iter = actionlist.iterator(); iter.hasNext(); ) {
			Action action = iter.next();
			addAction( action );
		}
	}

	/**
	 * Encode this ActionList to a JSONString
	 *
	 * @return the JSON representation
	 * @throws JSONException 
	 */
	public String encode() throws JSONException {
		
		JSONObject root = new JSONObject();		
		JSONArray actionlist = new JSONArray();
		
		synchronized ( mutex ) {
			Iterator<Action> iterator = actions.iterator();
			
			while( iterator.hasNext() ) {
				Action current = iterator.next();
				JSONObject obj = new JSONObject();
				// A null type throws here; with org.json accumulate, an option also keyed "action"
				// is merged with the type into a JSON array instead of replacing it.
				obj.accumulate( "action", current.getType().toLowerCase() );
				Set<Map.Entry<String, Object>> entries = current.entrySet();

				Iterator<Map.Entry<String, Object>> entryIterator = entries.iterator();
				while( entryIterator.hasNext() ) {
					Map.Entry<String, Object> entry = entryIterator.next();
					if( entry.getValue() instanceof MoaParameter ) {
						// Any other value is passed to org.json as is, which rejects values it
						// cannot represent with a JSONException.
						obj.accumulate( entry.getKey(), ( (MoaParameter) entry.getValue() ).encode() );
					} else {
						obj.accumulate( entry.getKey(), entry.getValue() );
					}
				}
				
				actionlist.put( obj );
			}
		}
		
		// Runs outside the lock, so a setImageSize from another thread is read at whatever state
		// it has here.
		metadata.encode( root );
		root.put( ACTIONLIST, actionlist );
	
		return root.toString();
	}
}
