/*
 * Render parameter built from a uid, filter id and value, with the label set directly on the
 * inherited field.
 */
package com.aviary.image.sdk;

public final class RenderItemParameter extends AbstractRenderParameter {
	private static final long serialVersionUID = 1L;

	protected RenderItemParameter(int uid, String filter_id, String label, String value) {
		super(uid, filter_id, value);
		this.label = label;
	}
}
