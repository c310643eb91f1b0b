/*
 * Callback interface whose single method receives an AndroidEventArgs when an event is raised.
 */
package com.dorveto.game.hitrun;

import java.util.EventListener;

public interface AndroidEventListener extends EventListener {	
	public void EventTriggered(AndroidEventArgs e);
}
