/*
 * Holds the two values checkUpdate reads from the server's JSON: the integer version and the
 * download url, as plain mutable fields.
 */
package com.miritix.apphibernation.entity;

/**
 * Entity mapping the update server's answer: the newest version and where to download it
 */
public final class UpdateEntity {
	private int version;
	private String url;

	public final int getVersion() {
		return version;
	}

	public final void setVersion(int version) {
		this.version = version;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}
}
