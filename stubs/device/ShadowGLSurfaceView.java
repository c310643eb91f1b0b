// Stand-in for GLSurfaceView's GL thread and GL device, which never get a surface under
// Robolectric. setRenderer starts a thread that puts a GL stand-in (a proxy that draws nothing)
// in Gdx.gl and Gdx.gl20, calls the renderer's onSurfaceChanged once with the view's size when it
// is laid out, then onDrawFrame about every 16 ms, with the events queued for it, through pause,
// resume and finish, until the view leaves its window.
package device;

import android.opengl.GLSurfaceView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends org.robolectric.shadows.ShadowGLSurfaceView {
	/** The name of the GL thread, which ends once the view has left its window. */
	public static final String THREAD = "GL stand-in";

	@RealObject
	private GLSurfaceView view;
	private final ConcurrentLinkedQueue<Runnable> events = new ConcurrentLinkedQueue<Runnable>();

	@Implementation
	protected void setRenderer (final GLSurfaceView.Renderer renderer) {
		// Each call starts another thread, while GLSurfaceView throws when setRenderer is called
		// twice.
		Thread thread = new Thread(THREAD) {
			@Override
			public void run () {
				Object gl = createGL();
				Gdx.gl = (GL20)gl;
				Gdx.gl20 = (GL20)gl;
				boolean attached = false;
				boolean changed = false;
				while (!attached || view.isAttachedToWindow()) {
					attached |= view.isAttachedToWindow();
					// Unlike GLSurfaceView, onSurfaceCreated is never called, and a later resize
					// brings no second onSurfaceChanged.
					if (!changed && attached && view.getWidth() > 0 && view.getHeight() > 0) {
						renderer.onSurfaceChanged((GL10)gl, view.getWidth(), view.getHeight());
						changed = true;
					}
					if (changed) {
						for (Runnable event; (event = events.poll()) != null;)
							event.run();
						renderer.onDrawFrame((GL10)gl);
					}
					try {
						Thread.sleep(16);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	@Implementation
	protected void queueEvent (Runnable event) {
		events.add(event);
	}

	@Implementation
	protected void requestRender () {
		// frames are drawn continuously
	}

	@Implementation
	protected void setRenderMode (int renderMode) {
		// frames are drawn continuously
	}

	/** A GL20 and GL10 that draws nothing: fresh names from glGen* and glCreate*, shaders that compile and link. */
	static Object createGL () {
		final AtomicInteger names = new AtomicInteger();
		return Proxy.newProxyInstance(ShadowGLSurfaceView.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class},
			(proxy, method, args) -> {
				String name = method.getName();
				Class<?> type = method.getReturnType();
				if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
					int pname = (Integer)args[1];
					((IntBuffer)args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
				}
				if (type == int.class) return name.startsWith("glGen") || name.startsWith("glCreate") ? names.incrementAndGet() : 0;
				if (type == boolean.class) return name.equals("equals") && proxy == args[0];
				if (type == float.class) return 0f;
				if (type == String.class) return name.equals("glGetString") ? "OpenGL ES 2.0" : "GL stand-in";
				return null;
			});
	}
}
