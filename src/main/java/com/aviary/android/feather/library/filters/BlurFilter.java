package com.aviary.android.feather.library.filters;

/**
 * The Class BlurFilter.
 */
class BlurFilter extends NativeRangeFilter {

    Float value; // current value

    /**
     * Instantiates a new blur filter.
     */
    public BlurFilter() {
        super( "blur", "Radius" );
    }

    @Override
    public void setValue( Float value ) {
        // The action gets the radius truncated to int; getValue returns the untruncated Float kept
        // below.
        mAction.setValue( mKey, value.intValue() );
        this.value = value;
    }

    public Float getValue() {
        return value;
    }

}
