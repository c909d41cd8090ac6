package com.aviary.android.feather.library.filters;

/**
 * The Interface IConvolutionFilter.
 * 
 */
public interface IConvolutionFilter extends IFilter {

    /**
     * Return the kernel matrix
     * 
     * @return the kernel
     */
    public abstract float[] getKernel();

    /**
     * Overload taking an amount; its effect depends on the implementation.
     */
    public abstract float[] getKernel( float amount );

}
