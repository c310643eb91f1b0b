package com.dorveto.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

/** Test objects for libGDX's interfaces. */
public class Stub {
	/**
	 * Builds a JDK dynamic proxy that sends every call to the handler. The type must be an
	 * interface, or Proxy.newProxyInstance throws IllegalArgumentException.
	 */
	public static <T> T of (Class<T> type, InvocationHandler handler) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
	}

	/** A sound that counts its plays. */
	public static Sound sound (AtomicInteger plays) {
		return of(Sound.class, (proxy, method, args) -> {
			if (method.getName().equals("play")) plays.incrementAndGet();
			// Methods returning long, such as play, get 0L because a null cannot unbox to a
			// primitive. All other calls get null.
			return method.getReturnType() == long.class ? 0L : null;
		});
	}

	/** An application with nothing behind it, so that the game's static state can load outside Android. */
	public static void app () {
		// An application that is already set is kept.
		if (Gdx.app == null) Gdx.app = of(Application.class, (proxy, method, args) -> null);
	}
}
