/*
 * Replaces the JVM-wide default ProxySelector from from() until close(), so requests opened
 * through java.net pass through select(). It records every address that contains the part and
 * refuses those addresses while down is set. It hands every other address to the selector that was
 * the default at construction. close() restores that selector, so instances must be closed in the
 * reverse order of creation.
 */
package com.priritra.androidadvertsystem;

import android.net.Uri;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The connection lost for the app's requests to one endpoint, from from() until up() or close(): a request whose
 * address holds the given part fails before it connects, as it does with no network; the others go through. The
 * addresses of that endpoint's requests are kept.
 */
final class Offline extends ProxySelector implements AutoCloseable {
	private final ProxySelector before = ProxySelector.getDefault();
	private final String part;
	/**
	 * Written by whatever thread opens a connection and read by the test thread through last(),
	 * hence a copy-on-write list.
	 */
	private final List<String> asked = new CopyOnWriteArrayList<>();
	/**
	 * Volatile so that up() on the test thread is seen by a request thread that is already
	 * running.
	 */
	private volatile boolean down = true;

	private Offline(String part) {
		this.part = part;
	}

	static Offline from(String part) {
		Offline net = new Offline(part);
		ProxySelector.setDefault(net);
		return net;
	}

	/** The connection is back; the requests are still kept. */
	void up() {
		down = false;
	}

	/** The query parameter key of the last request to the endpoint, or null. */
	String last(String key) {
		return asked.isEmpty() ? null : Uri.parse(asked.get(asked.size() - 1)).getQueryParameter(key);
	}

	@Override
	public List<Proxy> select(URI uri) {
		// This is a plain substring test on the whole URI, so the part may match the host, the
		// path or the query.
		if (uri.toString().contains(part)) {
			// The address is kept before the down check, so requests refused while offline are
			// recorded too.
			asked.add(uri.toString());
			if (down) {
				throw new IllegalArgumentException("no connection");
			}
		}
		// When there was no default selector before, the request goes direct with no proxy.
		return before == null ? Collections.singletonList(Proxy.NO_PROXY) : before.select(uri);
	}

	@Override
	public void connectFailed(URI uri, SocketAddress address, IOException e) {
	}

	@Override
	public void close() {
		// Restores the captured selector even when it was null.
		ProxySelector.setDefault(before);
	}
}
