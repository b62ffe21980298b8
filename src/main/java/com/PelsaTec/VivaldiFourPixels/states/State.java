/*
 * Declares four constants; their declaration order fixes each ordinal and compareTo result.
 */
package com.PelsaTec.VivaldiFourPixels.states;

public enum State {
	
	PREPAUSE,
	PAUSE,
	PRERUN,
	RUN;
	
}
