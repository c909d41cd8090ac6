package com.aviary.android.feather.library.filters;

import com.aviary.android.feather.library.moa.Action;

/**
 * The Class NativeFilter.
 */
public class NativeFilter implements IFilter {

    /**
     * Created once per filter; subclasses change its values, and getAction returns this same
     * instance, not a copy.
     */
    protected Action mAction;

    /**
     * Instantiates a new native filter.
     * 
     * @param type
     *           the type
     */
    public NativeFilter( String type ) {
        mAction = new Action( type );
    }

    /**
     * Gets the type.
     * 
     * @return the type
     */
    public String getType() {
        return mAction.getType();
    }

    public Action getAction() {
        return mAction;
    }
}
