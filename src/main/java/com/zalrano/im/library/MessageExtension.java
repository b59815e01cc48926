/*
 * Serializes extras for an outgoing message as a vld element marked cache="on". The output can
 * hold an img element with the image URL and caption, a weibo_id element, and a poi element with
 * id, coordinates, name and map URL. Setters fill the fields, and toXML checks each group
 * separately and adds only the groups that are present. A message with none of them produces an
 * empty vld element. Each included value is escaped for XML.
 */
package com.zalrano.im.library;

import com.zalrano.util.Logger;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Outgoing message payload with optional image, weibo and POI elements.
 */
public final class MessageExtension implements PacketExtension {

	private String imageText;
	/**
	 * Starts as an empty string rather than null, so toXML leaves out weibo_id unless a non-empty
	 * id is set.
	 */
	private String weiboId = "";
	private String imageUrl;
	private String poiLat;
	private String poiLon;
	private String poiMapUrl;
	private String poiName;
	private String poiId;

	public final String getImageText() {
		return this.imageText;
	}

	public final void setWeiboId(final String weiboId) {
		this.weiboId = weiboId;
	}

	public final String getImageUrl() {
		return this.imageUrl;
	}

	public final void setImageText(final String imageText) {
		this.imageText = imageText;
	}

	public final String getPoiLat() {
		return poiLat;
	}

	public final void setImageUrl(final String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final String getPoiLon() {
		return this.poiLon;
	}

	public final void setPoiLat(final String poiLat) {
		this.poiLat = poiLat;
	}

	public final String getPoiMapUrl() {
		return this.poiMapUrl;
	}

	public final void setPoiLon(final String poiLon) {
		this.poiLon = poiLon;
	}

	public final String getPoiName() {
		return poiName;
	}

	public final void setPoiMapUrl(final String poiMapUrl) {
		this.poiMapUrl = poiMapUrl;
	}

	public final String getPoiId() {
		return this.poiId;
	}

	public final void setPoiName(String poiName) {
		this.poiName = poiName;
	}
	
	public final String getElementName() {
		return "vld";
	}

	public final String getNamespace() {
		return "http://vld.sina.cn/p/msg";
	}

	public final void setPoiId(final String poiId) {
		this.poiId = poiId;
	}

	@Override
	public final String toXML() {
		StringBuffer buf = new StringBuffer();
		buf.append("<vld cache=\"on\" xmlns=\"").append(getNamespace())
				.append("\">");
		// The img element is written whenever imageText is non-null, and imageUrl is not checked
		// here. For example, url u and text hi give <img url="u">hi</img>.
		if (imageText != null && imageText != null) {
			buf.append("<img url=\"").append(StringUtils.escapeForXML(imageUrl)).append("\">")
					.append(StringUtils.escapeForXML(imageText)).append("</img>");
		}
		if (weiboId != null && weiboId.length() > 0) {
			buf.append("<weibo_id id=\"").append(StringUtils.escapeForXML(weiboId)).append("\"/>");
		}
		// The whole poi element depends on poiMapUrl alone. With a non-empty map URL, id, lat, lon
		// and name are written as well, whatever their values. Without one, none of them are
		// written.
		if (poiMapUrl != null && poiMapUrl.length() > 0) {
			buf.append("<poi id=\"").append(StringUtils.escapeForXML(poiId)).append("\"").append(" lat=\"")
					.append(StringUtils.escapeForXML(poiLat)).append("\"").append(" lon=\"")
					.append(StringUtils.escapeForXML(poiLon)).append("\"").append(" name=\"")
					.append(StringUtils.escapeForXML(poiName)).append("\"").append(" map_url=\"")
					.append(StringUtils.escapeForXML(poiMapUrl)).append("\"/>");
		}

		buf.append("</vld>");
		Logger.info("YAG", buf.toString());
		return buf.toString();
	}
}
