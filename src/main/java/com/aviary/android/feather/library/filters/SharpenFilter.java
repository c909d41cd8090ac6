package com.aviary.android.feather.library.filters;

/**
 * The Class SharpenFilter.
 */
class SharpenFilter extends NativeRangeFilter {

    /**
     * Instantiates a new sharpen filter.
     */
    public SharpenFilter() {
        // Uses the inherited Float setValue and getValue, with no int truncation as in blur.
        super( "sharpen", "value" );
    }
}
