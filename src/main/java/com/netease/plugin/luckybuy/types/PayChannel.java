/*
 * Binds a payment channel's name and link; Jackson reads the incoming JSON keys payName and payUrl
 * through the two annotated setters.
 */
package com.netease.plugin.luckybuy.types;

import org.codehaus.jackson.annotate.JsonProperty;

public class PayChannel {

	String name;
	String url;

	public String getName() {
		return name;
	}

	@JsonProperty("payName")
	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	@JsonProperty("payUrl")
	public void setUrl(String url) {
		this.url = url;
	}

}
