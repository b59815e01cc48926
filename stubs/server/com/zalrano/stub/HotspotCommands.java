/*
 * Stand-in for the app's JSON-RPC server, written from the app's callers (see StubServer).
 * Requests as built by ZalranoJsonClient.getThisMoment, getRecommendPois and getPoiUsersBatch;
 * replies as read by HotspotLoadCallback, ExplorationTypeLoadCallback, HotspotUsersCallback,
 * Exploration, ExplorationCategory and PoiUserNew.
 */
package com.zalrano.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Commands of the Hotspot tab: the places busy at this moment, the places of one category and the
 * people at places. The places are State.places; the categories and the people, State.hotspots.
 */
public final class HotspotCommands {

	/** A place of the State's places (State.places), with the people at it. */
	public static final class Spot {
		public final Places.Place place;
		/** The people here now, the latest arrival first. */
		public final List<State.User> here = new ArrayList<State.User>();
		/** Everyone who has been here. */
		public final Set<Long> visitors = new LinkedHashSet<Long>();

		Spot(Places.Place place) {
			this.place = place;
		}

		/** The user is here now (and has been here). */
		public void arrive(State.User user) {
			here.remove(user);
			here.add(0, user);
			visitors.add(user.id);
		}
	}

	/** The categories, and the people at the State's places; commands run under the State's lock. */
	public static final class Spots {
		/** Category id to name, in the order the category list shows them. */
		public final Map<String, String> categories = new LinkedHashMap<String, String>();
		private final Map<String, Spot> spots = new LinkedHashMap<String, Spot>();
		private final State state;

		Spots(State state) {
			this.state = state;
		}

		/** Adds a place of the category to the State's places. */
		public Spot add(String title, String address, double lat, double lon, String category) {
			synchronized (state) {
				Places.Place place = state.places.addPlace(title, address, lat, lon);
				place.category = category;
				return get(place.id);
			}
		}

		/** The place with the people at it, or null where the State has no such place. */
		public Spot get(String id) {
			synchronized (state) {
				Places.Place place = state.places.place(id);
				return place == null ? null : spots.computeIfAbsent(id, key -> new Spot(place));
			}
		}
	}

	private HotspotCommands() {
	}

	public static void register(Registry registry) {
		registry.add("place_thismomment", HotspotCommands::thisMoment);
		registry.add("place_recommentpois", HotspotCommands::recommendPois);
		registry.add("Place_Poisusersbatch", HotspotCommands::poiUsersBatch);
	}

	/**
	 * Params lat, lon, num, offset, category ("0": all), fromgypsii (unused). The busiest places
	 * first, the nearer first among equally busy ones; with the category list.
	 */
	static Object thisMoment(Request req) throws RpcException {
		Map<String, Object> data = page(req, true);
		List<Object> categories = new ArrayList<Object>();
		for (Map.Entry<String, String> entry : req.state.hotspots.categories.entrySet()) {
			Map<String, Object> category = new LinkedHashMap<String, Object>();
			category.put("id", entry.getKey());
			category.put("name", entry.getValue());
			categories.add(category);
		}
		data.put("category", categories);
		return data;
	}

	/** Params lat, lon, num, offset, category, ntype (unused): the places of the category, nearest first. */
	static Object recommendPois(Request req) throws RpcException {
		return page(req, false);
	}

	/**
	 * Param poiids (comma-separated). Read by attachPoiUsers: "userlistdata" [{poiid, users}], each
	 * user as PoiUserNew reads one.
	 */
	static Object poiUsersBatch(Request req) throws RpcException {
		List<Object> list = new ArrayList<Object>();
		for (String id : Arrays.asList(req.required("poiids").split(","))) {
			Spot spot = req.state.hotspots.get(id.trim());
			if (spot == null) {
				continue;
			}
			List<Object> users = new ArrayList<Object>();
			for (State.User user : spot.here) {
				Map<String, Object> profile = new LinkedHashMap<String, Object>();
				profile.put("id", String.valueOf(user.id));
				profile.put("name", user.nick);
				profile.put("gender", user.gender);
				profile.put("profile_image_url", req.state.imageUrl(user.avatar));
				Map<String, Object> entry = new LinkedHashMap<String, Object>();
				entry.put("id", user.id);
				entry.put("profile_image_url", req.state.imageUrl(user.avatar));
				entry.put("user", profile);
				users.add(entry);
			}
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("poiid", spot.place.id);
			item.put("users", users);
			list.add(item);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("userlistdata", list);
		return data;
	}

	/** One page of the places of the asked category, the busiest first or not, then the nearest. */
	private static Map<String, Object> page(Request req, boolean busiestFirst) throws RpcException {
		double lat, lon;
		int num, offset;
		try {
			lat = Double.parseDouble(req.required("lat"));
			lon = Double.parseDouble(req.required("lon"));
			num = Integer.parseInt(req.param("num", "5"));
			offset = Integer.parseInt(req.param("offset", "0"));
		} catch (NumberFormatException e) {
			throw new RpcException("lat, lon, num and offset are numbers");
		}
		String category = req.param("category", "0");
		List<Spot> spots = new ArrayList<Spot>();
		for (Places.Place place : req.state.places.all()) {
			if ("0".equals(category) || category.equals(place.category)) {
				spots.add(req.state.hotspots.get(place.id));
			}
		}
		Comparator<Spot> nearest = Comparator.comparingDouble(s -> metres(lat, lon, s.place.lat, s.place.lon));
		spots.sort(busiestFirst ? Comparator.comparingInt((Spot s) -> -s.here.size()).thenComparing(nearest) : nearest);
		List<Object> pois = new ArrayList<Object>();
		for (Spot spot : spots.subList(Math.min(offset, spots.size()), Math.min(offset + num, spots.size()))) {
			Places.Place place = spot.place;
			Map<String, Object> poi = new LinkedHashMap<String, Object>();
			poi.put("poiid", place.id);
			poi.put("title", place.title);
			poi.put("address", place.address);
			poi.put("lat", place.lat);
			poi.put("lon", place.lon);
			poi.put("category", place.category);
			long metres = Math.round(metres(lat, lon, place.lat, place.lon));
			poi.put("distance", metres < 1000 ? metres + "m" : String.format(Locale.ROOT, "%.1fkm", metres / 1000.0));
			poi.put("here_num", String.valueOf(spot.here.size()));
			poi.put("person_num", String.valueOf(spot.visitors.size()));
			pois.add(poi);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("pois", pois);
		data.put("havenextpage", offset + num < spots.size());
		data.put("lat", req.param("lat"));
		data.put("lon", req.param("lon"));
		return data;
	}

	/** Great-circle distance in metres. */
	private static double metres(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
