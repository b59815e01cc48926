/*
 * Stand-in for the app's JSON-RPC server (location_estimate), for the Google cell/Wi-Fi
 * geolocation service the app posts to (http://www.google.com/loc/json) and for the map tile
 * server (maps.tileserver.example), which can't be had. Written from the app's callers:
 * ZalranoJsonClient.estimateLocation / ZalranoEstimateCallback, GoogleLocationProvider.buildRequestJson
 * / GoogleLocationTask, gypsiimap TileKey.getUrl / ImageDownloader.
 */
package com.zalrano.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Positions come from the State's cell tower and Wi-Fi tables (State.putCell, State.putWifi).
 */
public final class LocationCommands {

	/** The route that stands in for the Google geolocation service (the app's "google.loc" setting). */
	public static final String GOOGLE_PATH = "/loc/json";

	/** The tile route (the app's "tile.server" setting names the host; this is TileKey's path). */
	public static final String TILE_PATH = "/cgi-bin/getmaptile.php";

	/** Tile colours, alternating like a chessboard so that a pan shows. */
	private static final int[] TILE_COLOURS = { 0xD8E8C8, 0xC8DCB4 };

	private LocationCommands() {
	}

	public static void register(Registry registry, HttpServer http, State state) {
		// The estimate reads no user's data, so it is answered with or without a session.
		registry.addOpen("location_estimate", LocationCommands::estimate);
		http.createContext(GOOGLE_PATH, ex -> google(ex, state));
		http.createContext(TILE_PATH, ex -> tile(ex, state));
	}

	/** Params mcc, mnc, lac, cellid. Read by ZalranoEstimateCallback: latitude, longitude. */
	static Object estimate(Request req) throws RpcException {
		double[] place = req.state.cell(req.param("mcc"), req.param("mnc"), req.param("lac"), req.param("cellid"));
		if (place == null) {
			throw new RpcException("unknown cell");
		}
		return position(place);
	}

	/**
	 * POST of the Gears-style request: "wifi_towers" [{mac_address}] and "cell_towers"
	 * [{cell_id, location_area_code, mobile_country_code, mobile_network_code}]. A known access point
	 * is answered before a known cell: {"location":{latitude, longitude, accuracy}}; else {}.
	 */
	@SuppressWarnings("unchecked")
	static void google(HttpExchange ex, State state) throws IOException {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		try {
			Map<String, Object> request = (Map<String, Object>) Json.parse(
					new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			double[] place = null;
			for (Object tower : list(request.get("wifi_towers"))) {
				place = place != null ? place : state.wifi((String) ((Map<String, Object>) tower).get("mac_address"));
			}
			for (Object tower : list(request.get("cell_towers"))) {
				Map<String, Object> cell = (Map<String, Object>) tower;
				place = place != null ? place : state.cell(String.valueOf(cell.get("mobile_country_code")),
						String.valueOf(cell.get("mobile_network_code")), String.valueOf(cell.get("location_area_code")),
						String.valueOf(cell.get("cell_id")));
			}
			if (place != null) {
				reply.put("location", position(place));
			}
		} catch (IllegalArgumentException | ClassCastException e) {
			StubServer.send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			return;
		}
		StubServer.send(ex, 200, "application/json", Json.write(reply).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * GET with x, y, zoom (and small, use_cache, sid, xid, sup, unused): a plain 128-pixel PNG
	 * tile. The tile is recorded in State.tilesServed.
	 */
	static void tile(HttpExchange ex, State state) throws IOException {
		Map<String, String> query = new LinkedHashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		int x, y, zoom;
		try {
			x = Integer.parseInt(query.get("x"));
			y = Integer.parseInt(query.get("y"));
			zoom = Integer.parseInt(query.get("zoom"));
		} catch (NumberFormatException e) {
			StubServer.send(ex, 400, "text/plain", "x, y and zoom are numbers".getBytes(StandardCharsets.UTF_8));
			return;
		}
		state.tilesServed.add(zoom + "/" + x + "/" + y);
		StubServer.send(ex, 200, "image/png", solidPng(128, TILE_COLOURS[Math.floorMod(x + y, 2)]));
	}

	/** The tile route's URL of the zoom-15 tile (Web Mercator numbering) that holds the point: a place's map picture. */
	static String tileUrl(State state, double lat, double lon) {
		double n = 1 << 15, phi = Math.toRadians(lat);
		long x = (long) Math.floor((lon + 180) / 360 * n);
		long y = (long) Math.floor((1 - Math.log(Math.tan(phi) + 1 / Math.cos(phi)) / Math.PI) / 2 * n);
		return state.baseUrl + TILE_PATH + "?x=" + x + "&y=" + y + "&zoom=15";
	}

	/** A PNG of one colour (RGB, 8 bits a channel). */
	static byte[] solidPng(int size, int rgb) {
		ByteArrayOutputStream rows = new ByteArrayOutputStream();
		for (int row = 0; row < size; row++) {
			rows.write(0);
			for (int col = 0; col < size; col++) {
				rows.write(rgb >> 16);
				rows.write(rgb >> 8);
				rows.write(rgb);
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(rows.toByteArray());
		deflater.finish();
		ByteArrayOutputStream compressed = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		while (!deflater.finished()) {
			compressed.write(buffer, 0, deflater.deflate(buffer));
		}
		ByteBuffer header = ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[] { 8, 2, 0, 0, 0 });
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(png, "IHDR", header.array());
		chunk(png, "IDAT", compressed.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		png.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
		png.writeBytes(name);
		png.writeBytes(data);
		png.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	private static List<?> list(Object value) {
		return value instanceof List ? (List<?>) value : List.of();
	}

	private static Map<String, Object> position(double[] place) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("latitude", place[0]);
		data.put("longitude", place[1]);
		data.put("accuracy", place[2]);
		return data;
	}
}
