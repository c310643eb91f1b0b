/*
 * Event payload holding a source object, an integer EventCode that starts at 0, and optional Data
 * that only the two-argument constructor sets.
 */
package com.dorveto.game.hitrun;

import java.util.EventObject;

public class AndroidEventArgs extends EventObject{

	private static final long serialVersionUID = -5561932921109701864L;
	
	public int EventCode = 0;

	public Object Data = null;

	public AndroidEventArgs(Object source) {
		super(source);
	}
	
	public AndroidEventArgs(Object source,Object data) {
		super(source);
		Data = data;
	}

}
