/*
 * Stand-in for the GLES1 AndEngine, which no reachable registry serves. It draws nothing: it does
 * what the game needs of an engine and no more.
 */
package org.anddev.andengine.extension.input.touch.exception;

public class MultiTouchException extends Exception {

	private static final long serialVersionUID = 1L;
}
