/*
 * Holds an ordered list of Action objects to be rendered against an input image, and exposes it
 * through the Collection interface by passing each call to an internal ArrayList. The mutating
 * calls add, addAll, remove, removeAll and clear run under a private lock. The call type is fixed
 * at ACTION_LIST, and the render request reads it together with the input image's output settings.
 * A nested Metadata object records image size, cell size and grid dimensions alongside the
 * actions.
 */
package com.aviary.image.sdk;

import com.aviary.android.feather.library.moa.Action;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class MoaActionList implements Collection<Action> {

	/**
	 * Private lock taken by the mutating methods, so outside code cannot synchronize on it.
	 */
	private Object mutex = new Object();
	/**
	 * Private and never reassigned, so getCallType always returns ACTION_LIST.
	 */
	private RenderCallType.Type callType = RenderCallType.Type.ACTION_LIST;
	protected AviaryImage inputImage;
	protected List<Action> actions;
	protected Metadata metadata;

	/**
	 * The class is final, so this protected constructor can only be called from inside this
	 * package; it stores a new AviaryImage built from input rather than input itself.
	 */
	protected MoaActionList(AviaryImage input) {
		actions = new ArrayList<Action>();
		metadata = new Metadata();
		inputImage = new AviaryImage(input);
	}

	public RenderCallType.Type getCallType() {
		return callType;
	}

	public AviaryImage getInputImage() {
		return inputImage;
	}

	@Override
	public void clear() {
		synchronized (mutex) {
			actions.clear();
		}
	}

	/**
	 * Matching uses equals through the ArrayList, and the result is -1 when the action is absent.
	 */
	public int indexOf(Action action) {
		return actions.indexOf(action);
	}

	public Metadata getMetadata() {
		return metadata;
	}

	@Override
	public int size() {
		return actions.size();
	}

	@Override
	public boolean add(Action object) {
		synchronized (mutex) {
			return actions.add(object);
		}
	}

	@Override
	public boolean addAll(Collection<? extends Action> collection) {
		synchronized (mutex) {
			return actions.addAll(collection);
		}
	}

	@Override
	public boolean contains(Object object) {
		return actions.contains(object);
	}

	@Override
	public boolean containsAll(Collection<?> collection) {
		return actions.containsAll(collection);
	}

	@Override
	public boolean isEmpty() {
		return actions.isEmpty();
	}

	@Override
	public Iterator<Action> iterator() {
		return actions.iterator();
	}

	@Override
	public boolean remove(Object object) {
		synchronized (mutex) {
			return actions.remove(object);
		}
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		synchronized (mutex) {
			return actions.removeAll(collection);
		}
	}

	@Override
	public boolean retainAll(Collection<?> collection) {
		return false;
	}

	@Override
	public Object[] toArray() {
		return actions.toArray();
	}

	@Override
	public <T> T[] toArray(T[] array) {
		return actions.toArray(array);
	}

	/**
	 * Non-static inner class, so each Metadata belongs to an enclosing MoaActionList instance.
	 */
	public final class Metadata {

		private int[] imagesize;
		private int[] cellsize;
		private int[] grid;

		public Metadata() {
			imagesize = new int[2];
			// Cell size starts at -1 by -1, while image size and grid start at 0 by 0 from Java's
			// array defaults.
			cellsize = new int[] { -1, -1 };
			grid = new int[2];
		}

		public void setImageSize (int width, int height) {
			imagesize[0] = width;
			imagesize[1] = height;
		}

		public int imageWidth () {
			return imagesize[0];
		}

		public int imageHeight () {
			return imagesize[1];
		}

		public int cellWidth () {
			return cellsize[0];
		}

		public int cellHeight () {
			return cellsize[1];
		}

		public int cols () {
			return grid[0];
		}

		public int rows () {
			return grid[1];
		}

		public void setCellSize (int width, int height) {
			cellsize[0] = width;
			cellsize[1] = height;
		}

		public void setGridSize (int cols, int rows) {
			grid[0] = cols;
			grid[1] = rows;
		}
	}
}
