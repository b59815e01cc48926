/*
 * Stand-in for the app's JSON-RPC server (location_estimate) and for the Google cell/Wi-Fi
 * geolocation service the app posts to (http://www.google.com/loc/json), which can't be had.
 * Written from the app's callers: ZalranoJsonClient.estimateLocation / ZalranoEstimateCallback,
 * GoogleLocationProvider.buildRequestJson / GoogleLocationTask.
 */
package com.zalrano.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Positions come from the State's cell tower and Wi-Fi tables (State.putCell, State.putWifi).
 */
public final class LocationCommands {

	/** The route that stands in for the Google geolocation service (the app's "google.loc" setting). */
	public static final String GOOGLE_PATH = "/loc/json";

	private LocationCommands() {
	}

	public static void register(Registry registry, HttpServer http, State state) {
		// The estimate reads no user's data, so it is answered with or without a session.
		registry.addOpen("location_estimate", LocationCommands::estimate);
		http.createContext(GOOGLE_PATH, ex -> google(ex, state));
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
