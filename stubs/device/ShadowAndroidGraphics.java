// Stand-in for the phone's OpenGL ES 2.0 device: under Robolectric libGDX's AndroidGraphics asks
// EGL, which is not there, whether GL ES 2.0 is supported; this shadow answers that it is.
package device;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20 () {
		return true;
	}
}
