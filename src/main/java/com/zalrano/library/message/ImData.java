/*
 * Keeps the chat server address, domain and password from the login reply's JSON, along with id,
 * name and content strings, and implements Parcelable with ImDataCreator as its creator.
 */
package com.zalrano.library.message;

import org.json.JSONObject;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The XMPP account that the login reply's "imdata" gives: server address, domain and password.
 */
public final class ImData implements Parcelable {

	public static final Parcelable.Creator CREATOR = new ImDataCreator();

	public String id;

	public String name;

	public String content;

	public String serverAddress;

	public String domain;

	public String password;

	public ImData() {
	}

	public ImData(JSONObject json) {
		// json must not be null: this constructor has no null check, so a null object throws
		// NullPointerException on the first optString call.
		serverAddress = json.optString("server");
		domain = json.optString("domain");
		password = json.optString("password");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(name);
		out.writeString(content);
	}
}
