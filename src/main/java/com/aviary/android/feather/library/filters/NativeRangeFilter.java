package com.aviary.android.feather.library.filters;

/**
 * The Class NativeRangeFilter.
 */
public abstract class NativeRangeFilter extends NativeFilter {

    protected String mKey;

    /**
     * Instantiates a new native range filter.
     * 
     * @param type
     *           the type
     * @param key
     *           the key
     */
    public NativeRangeFilter( String type, String key ) {
        super( type );
        mKey = key;
    }

    /**
     * Sets the value.
     * 
     * @param value
     *           the new value
     */
    public void setValue( Float value ) {
        // Stored under the key given at construction; getValue reads the same key back.
        mAction.setValue( mKey, value );
    }

    /**
     * Gets the value.
     * 
     * @return the value
     */
    public Float getValue() {
        // The cast expects a Float under the key; subclasses that store an int under it override
        // getValue.
        return (Float) mAction.getValue( mKey, 0 );
    }
}
