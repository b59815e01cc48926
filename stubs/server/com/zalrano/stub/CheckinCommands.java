/*
 * Stand-in for the app's JSON-RPC server, written from the app's callers (see StubServer).
 * Requests as built by ZalranoJsonClient; replies as read by the checkin/model callbacks and the
 * library/checkin classes (Poi, PoiDetail, PoiUser*, PoiEventsDataStructure, SurpriseDataStructure,
 * SurprisesOf*, CampDetailDataStructure, Province, PoiType), MePhotos and the user classes.
 */
package com.zalrano.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Commands of the check-in area: nearby places, search, a place's detail, photos, visitors,
 * who is here and its regulars, campaigns, adding a place, check-ins, photos and surprises.
 */
public final class CheckinCommands {

	private CheckinCommands() {
	}

	public static void register(Registry registry) {
		registry.add("Place_Nearbypois", CheckinCommands::nearbyPois);
		registry.add("place_poissearch", CheckinCommands::searchPois);
		registry.add("place_Poisshow", CheckinCommands::poiShow);
		registry.add("place_poisphotos", CheckinCommands::poiPhotos);
		registry.add("place_poisevents", CheckinCommands::poiEvents);
		registry.add("get_now_here", CheckinCommands::nowHere);
		registry.add("get_top_here", CheckinCommands::topHere);
		registry.add("campaign_campaign", CheckinCommands::campaign);
		registry.add("place_poiscity", CheckinCommands::provinces);
		registry.add("place_poiscategory", CheckinCommands::categories);
		registry.add("place_poiscreate", CheckinCommands::createPoi);
		registry.add("place_addcheckin", CheckinCommands::addCheckin);
		registry.add("place_addphoto", CheckinCommands::addPhoto);
		registry.add("place_nearbysurprise", CheckinCommands::nearbySurprise);
		registry.add("surprise_batchuserdetail", CheckinCommands::surpriseDetails);
		registry.add("surprise_consume", CheckinCommands::consumeSurprise);
	}

	/** Params lat, lon, num, offset. Places nearest first; the position comes back. */
	static Object nearbyPois(Request req) throws RpcException {
		return poiPage(req, null);
	}

	/** Params lat, lon, q, num, offset. Places whose title or address holds q, nearest first. */
	static Object searchPois(Request req) throws RpcException {
		return poiPage(req, req.required("q").trim().toLowerCase(Locale.ROOT));
	}

	private static Object poiPage(Request req, String keys) throws RpcException {
		double lat = number(req.required("lat"));
		double lon = number(req.required("lon"));
		List<Places.Place> found = new ArrayList<Places.Place>();
		for (Places.Place place : req.state.places.all()) {
			if (keys == null || (place.title + " " + place.address).toLowerCase(Locale.ROOT).contains(keys)) {
				found.add(place);
			}
		}
		found.sort(Comparator.comparingDouble(p -> metres(lat, lon, p.lat, p.lon)));
		int num = (int) number(req.param("num", "20"));
		int offset = (int) number(req.param("offset", "0"));
		List<Object> page = new ArrayList<Object>();
		for (int i = offset; i < found.size() && i < offset + num; i++) {
			Map<String, Object> poi = poi(req, found.get(i));
			poi.put("distance", Math.round(metres(lat, lon, found.get(i).lat, found.get(i).lon)) + "m");
			page.add(poi);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("pois", page);
		data.put("havenextpage", offset + num < found.size());
		data.put("total_number", String.valueOf(found.size()));
		data.put("lat", req.param("lat"));
		data.put("lon", req.param("lon"));
		return data;
	}

	/** Param poiid. The place, its regulars (usertop), who is here (usernew) and its surprises. */
	static Object poiShow(Request req) throws RpcException {
		Places.Place place = place(req);
		Map<String, Object> poi = poi(req, place);
		poi.put("camp_id", place.campId == null ? "" : place.campId);
		poi.put("havesurprise", place.surprises.isEmpty() ? "0" : "1");
		poi.put("havecamp", place.campId == null ? "0" : "1");
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("poi", poi);
		data.put("usertop", first(topHere(req.state, place), 10));
		data.put("usernew", first(nowHere(req.state, place), 10));
		List<Object> surprises = new ArrayList<Object>();
		for (Places.Surprise surprise : place.surprises) {
			surprises.add(surprise(req, place, surprise));
		}
		data.put("surprises", surprises);
		return data;
	}

	/** Params poiid, num, offset. Photos newest first, each with its poster. */
	static Object poiPhotos(Request req) throws RpcException {
		Places.Place place = place(req);
		List<Places.Photo> all = new ArrayList<Places.Photo>(place.photos);
		all.sort((a, b) -> Long.compare(b.id, a.id));
		int num = (int) number(req.param("num", "28"));
		int offset = (int) number(req.param("offset", "0"));
		List<Object> page = new ArrayList<Object>();
		for (int i = offset; i < all.size() && i < offset + num; i++) {
			Places.Photo photo = all.get(i);
			Map<String, Object> p = new LinkedHashMap<String, Object>();
			p.put("id", String.valueOf(photo.id));
			p.put("created_at", time(photo.createdAt));
			p.put("text", photo.text == null ? "" : photo.text);
			p.put("thumbnail_pic", req.state.imageUrl(photo.image));
			p.put("bmiddle_pic", req.state.imageUrl(photo.image));
			p.put("original_pic", req.state.imageUrl(photo.image));
			p.put("status_id", String.valueOf(photo.id));
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("photoarray", p);
			Map<String, Object> user = user(req.state, photo.user);
			user.put("avatar_large", req.state.imageUrl(photo.user.avatar));
			item.put("user", user);
			page.add(item);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("photos", page);
		data.put("havenextpage", offset + num < all.size());
		return data;
	}

	/** Params poiid, num, offset. The place's check-ins newest first, with sinceid and maxid. */
	static Object poiEvents(Request req) throws RpcException {
		Places.Place place = place(req);
		List<Places.Checkin> all = newestFirst(place);
		int num = (int) number(req.param("num", "20"));
		int offset = (int) number(req.param("offset", "0"));
		List<Object> page = new ArrayList<Object>();
		for (int i = offset; i < all.size() && i < offset + num; i++) {
			State.Status status = all.get(i).status;
			Map<String, Object> event = new LinkedHashMap<String, Object>();
			event.put("id", String.valueOf(status.id));
			event.put("created_at", time(status.createdAt));
			event.put("text", status.text);
			event.put("thumbnail_pic", status.picture == null ? "" : req.state.imageUrl(status.picture));
			Map<String, Object> user = new LinkedHashMap<String, Object>();
			user.put("id", String.valueOf(status.user.id));
			user.put("name", status.user.nick);
			user.put("avatar_url", req.state.imageUrl(status.user.avatar));
			user.put("gender", status.user.gender);
			user.put("age", age(status.user));
			event.put("user", user);
			page.add(event);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("statuses", page);
		data.put("havenextpage", offset + num < all.size());
		data.put("sinceid", all.isEmpty() ? "0" : String.valueOf(all.get(0).status.id));
		data.put("maxid", all.isEmpty() ? "0" : String.valueOf(all.get(all.size() - 1).status.id));
		return data;
	}

	/** Param poiid. Each visitor's latest check-in, newest first. */
	static Object nowHere(Request req) throws RpcException {
		return list(nowHere(req.state, place(req)));
	}

	/** Param poiid. Visitors by the days they checked in, with their latest check-in. */
	static Object topHere(Request req) throws RpcException {
		return list(topHere(req.state, place(req)));
	}

	/** Param cid. The campaign's fields at the top of "data". */
	static Object campaign(Request req) throws RpcException {
		Map<String, Object> campaign = req.state.places.campaigns.get(req.required("cid"));
		if (campaign == null) {
			throw new RpcException("campaign not found");
		}
		return new LinkedHashMap<String, Object>(campaign);
	}

	/** The provinces with their cities. */
	static Object provinces(Request req) {
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, String> p : req.state.places.provinces.entrySet()) {
			Map<String, Object> province = idName(p.getKey(), p.getValue());
			List<Object> cities = new ArrayList<Object>();
			for (Map.Entry<String, String> c : req.state.places.cities.get(p.getKey()).entrySet()) {
				cities.add(idName(c.getKey(), c.getValue()));
			}
			province.put("cities", cities);
			list.add(province);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("province", list);
		return data;
	}

	static Object categories(Request req) {
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, String> c : req.state.places.categories.entrySet()) {
			Map<String, Object> category = idName(c.getKey(), c.getValue());
			category.put("icon", "");
			list.add(category);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("category", list);
		return data;
	}

	/**
	 * Params title, address, lat, lon, category, city, province, phone (url, postcode, extra
	 * unused). "status" 1 and the new poiid, or status 0 with a message.
	 */
	static Object createPoi(Request req) throws RpcException {
		Places places = req.state.places;
		String category = req.param("category", "");
		String province = req.param("province", "");
		String city = req.param("city", "");
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		String refused = !places.categories.containsKey(category) ? "unknown category"
				: !places.cities.containsKey(province) || !places.cities.get(province).containsKey(city)
						? "unknown city" : null;
		if (refused != null) {
			data.put("status", 0);
			data.put("message", refused);
			return data;
		}
		Places.Place place = places.addPlace(req.required("title"), req.required("address"),
				number(req.required("lat")), number(req.required("lon")));
		place.category = category;
		place.province = province;
		place.city = city;
		place.phone = req.param("phone", "");
		data.put("status", 1);
		data.put("poiid", place.id);
		return data;
	}

	/**
	 * Params poiid, status (the text), lat, lon, fromgypsii, public, mid; the picture as the
	 * upload's file part "File", if any. Posts the status and unlocks the place's surprises.
	 */
	static Object addCheckin(Request req) throws RpcException {
		Places.Place place = place(req);
		Request.Part file = req.files.get("File");
		req.state.places.checkIn(place, req.user, req.param("status", ""),
				file == null ? null : req.state.putImage(file));
		return new LinkedHashMap<String, Object>();
	}

	/** Params poiid, status (the text); the picture as the file part "File". */
	static Object addPhoto(Request req) throws RpcException {
		Places.Place place = place(req);
		Request.Part file = req.files.get("File");
		if (file == null) {
			throw new RpcException("no photo in the upload");
		}
		req.state.places.addPhoto(place, req.user, req.state.putImage(file), req.param("status", ""));
		return new LinkedHashMap<String, Object>();
	}

	/** Params lat, lon, num, offset. Places with surprises, nearest first, each with them. */
	static Object nearbySurprise(Request req) throws RpcException {
		double lat = number(req.required("lat"));
		double lon = number(req.required("lon"));
		List<Places.Place> found = new ArrayList<Places.Place>();
		for (Places.Place place : req.state.places.all()) {
			if (!place.surprises.isEmpty()) {
				found.add(place);
			}
		}
		found.sort(Comparator.comparingDouble(p -> metres(lat, lon, p.lat, p.lon)));
		int num = (int) number(req.param("num", "20"));
		int offset = (int) number(req.param("offset", "0"));
		List<Object> pois = new ArrayList<Object>();
		for (int i = offset; i < found.size() && i < offset + num; i++) {
			Places.Place place = found.get(i);
			Map<String, Object> poi = new LinkedHashMap<String, Object>();
			poi.put("poiid", place.id);
			poi.put("icon", place.picture == null ? "" : req.state.imageUrl(place.picture));
			poi.put("title", place.title);
			poi.put("address", place.address);
			poi.put("lat", String.valueOf(place.lat));
			poi.put("lon", String.valueOf(place.lon));
			poi.put("checkin_num", String.valueOf(place.checkins.size()));
			List<Object> surprises = new ArrayList<Object>();
			for (Places.Surprise surprise : place.surprises) {
				surprises.add(surprise(req, place, surprise));
			}
			poi.put("surprise", surprises);
			pois.add(poi);
		}
		Map<String, Object> location = new LinkedHashMap<String, Object>();
		location.put("lat", req.param("lat"));
		location.put("lon", req.param("lon"));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("pois", pois);
		data.put("havenextpage", offset + num < found.size());
		data.put("total_number", found.size());
		data.put("location", location);
		return data;
	}

	/** Params poi, uid. The place's surprises with the user's state of each. */
	static Object surpriseDetails(Request req) throws RpcException {
		Places.Place place = req.state.places.place(req.required("poi"));
		if (place == null) {
			throw new RpcException("place not found");
		}
		List<Object> surprises = new ArrayList<Object>();
		for (Places.Surprise surprise : place.surprises) {
			surprises.add(surprise(req, place, surprise));
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("surpries", surprises);
		return data;
	}

	/** Params surprise_id, uid. "message" is "success" once a got, unused surprise is used. */
	static Object consumeSurprise(Request req) throws RpcException {
		Places.Surprise surprise = req.state.places.surprise(req.required("surprise_id"));
		if (surprise == null) {
			throw new RpcException("surprise not found");
		}
		Places.Place place = req.state.places.placeOf(surprise);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		if (req.state.places.checkinsOf(place, req.user) < surprise.checkins) {
			data.put("message", "check in here to get this surprise first");
		} else if (!surprise.usedBy.add(req.user.id)) {
			data.put("message", "this surprise is used");
		} else {
			data.put("message", "success");
		}
		return data;
	}

	/** Keys as Poi reads them; PoiDetail reads the same ones. */
	private static Map<String, Object> poi(Request req, Places.Place place) {
		Set<Long> visitors = new HashSet<Long>();
		for (Places.Checkin checkin : place.checkins) {
			visitors.add(checkin.user.id);
		}
		Map<String, Object> poi = new LinkedHashMap<String, Object>();
		poi.put("poiid", place.id);
		poi.put("title", place.title);
		poi.put("address", place.address);
		poi.put("lat", String.valueOf(place.lat));
		poi.put("lon", String.valueOf(place.lon));
		poi.put("category", place.category);
		poi.put("city", place.city);
		poi.put("province", place.province);
		poi.put("phone", place.phone);
		poi.put("checkin_num", String.valueOf(place.checkins.size()));
		poi.put("checkin_user_num", String.valueOf(visitors.size()));
		poi.put("photo_num", String.valueOf(place.photos.size()));
		String picture = place.picture == null ? "" : req.state.imageUrl(place.picture);
		poi.put("url", picture);
		poi.put("poi_img_url", picture);
		poi.put("poi_map_img", LocationCommands.tileUrl(req.state, place.lat, place.lon));
		poi.put("havecamp", place.campId == null ? "false" : "true");
		poi.put("surprise", place.surprises.isEmpty() ? "0" : String.valueOf(place.surprises.size()));
		return poi;
	}

	/** Keys as SurpriseDataStructure reads them, with the asking user's state in user_surprise. */
	private static Map<String, Object> surprise(Request req, Places.Place place, Places.Surprise surprise) {
		int checkins = req.state.places.checkinsOf(place, req.user);
		boolean got = checkins >= surprise.checkins;
		Map<String, Object> s = new LinkedHashMap<String, Object>();
		s.put("id", String.valueOf(surprise.id));
		s.put("poi_id", place.id);
		s.put("ntype", surprise.ntype);
		s.put("subtype", surprise.subtype);
		s.put("content", surprise.content);
		s.put("from_time", surprise.fromTime);
		s.put("to_time", surprise.toTime);
		s.put("poi_name", place.title);
		s.put("poi_address", place.address);
		s.put("checkin_num", String.valueOf(surprise.checkins));
		Map<String, Object> mine = new LinkedHashMap<String, Object>();
		mine.put("checkin_num", String.valueOf(checkins));
		mine.put("is_got", got ? "1" : "0");
		mine.put("is_used", surprise.usedBy.contains(req.user.id) ? "1" : "0");
		Map<String, Object> extra = new LinkedHashMap<String, Object>();
		extra.put("leave_checkin_times", String.valueOf(Math.max(0, surprise.checkins - checkins)));
		mine.put("extra", extra);
		s.put("user_surprise", mine);
		return s;
	}

	/** Each visitor's latest check-in, newest first, as PoiUserNew reads it. */
	private static List<Object> nowHere(State state, Places.Place place) {
		List<Object> list = new ArrayList<Object>();
		Set<Long> seen = new HashSet<Long>();
		for (Places.Checkin checkin : newestFirst(place)) {
			if (seen.add(checkin.user.id)) {
				State.Status status = checkin.status;
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("id", status.id);
				item.put("text", status.text);
				item.put("created_at", time(status.createdAt));
				item.put("profile_image_url", state.imageUrl(checkin.user.avatar));
				item.put("bmiddle_pic", status.picture == null ? "" : state.imageUrl(status.picture));
				Map<String, Object> user = user(state, checkin.user);
				user.put("avatar_large", state.imageUrl(checkin.user.avatar));
				item.put("user", user);
				list.add(item);
			}
		}
		return list;
	}

	/** Visitors by their days with a check-in here, as PoiUserTop reads them. */
	private static List<Object> topHere(State state, Places.Place place) {
		Map<State.User, Set<String>> days = new LinkedHashMap<State.User, Set<String>>();
		Map<State.User, State.Status> latest = new LinkedHashMap<State.User, State.Status>();
		for (Places.Checkin checkin : newestFirst(place)) {
			days.computeIfAbsent(checkin.user, u -> new HashSet<String>())
					.add(new SimpleDateFormat("yyyy-MM-dd").format(new Date(checkin.status.createdAt)));
			latest.putIfAbsent(checkin.user, checkin.status);
		}
		List<State.User> users = new ArrayList<State.User>(days.keySet());
		users.sort((a, b) -> days.get(b).size() - days.get(a).size());
		List<Object> list = new ArrayList<Object>();
		for (State.User u : users) {
			State.Status status = latest.get(u);
			Map<String, Object> item = user(state, u);
			item.remove("id");
			item.put("uid", u.id);
			item.put("checkin_total_day", String.valueOf(days.get(u).size()));
			item.put("created_at", time(status.createdAt));
			Map<String, Object> s = new LinkedHashMap<String, Object>();
			s.put("id", String.valueOf(status.id));
			s.put("created_at", time(status.createdAt));
			s.put("text", status.text);
			s.put("bmiddle_pic", status.picture == null ? "" : state.imageUrl(status.picture));
			item.put("status", s);
			list.add(item);
		}
		return list;
	}

	private static List<Places.Checkin> newestFirst(Places.Place place) {
		List<Places.Checkin> list = new ArrayList<Places.Checkin>(place.checkins);
		list.sort((a, b) -> Long.compare(b.status.id, a.status.id));
		return list;
	}

	private static Map<String, Object> list(List<Object> items) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("list", first(items, 20));
		data.put("havenextpage", items.size() > 20);
		data.put("total", items.size());
		return data;
	}

	private static List<Object> first(List<Object> items, int n) {
		return new ArrayList<Object>(items.subList(0, Math.min(n, items.size())));
	}

	/** Keys as PoiUser and HomeViewDataStructureUser read them. */
	private static Map<String, Object> user(State state, State.User u) {
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("id", String.valueOf(u.id));
		user.put("name", u.nick);
		user.put("gender", u.gender);
		user.put("profile_image_url", state.imageUrl(u.avatar));
		user.put("age", age(u));
		return user;
	}

	private static String age(State.User u) {
		return u.birthday == null ? "" : String.valueOf(
				java.time.Period.between(java.time.LocalDate.parse(u.birthday), java.time.LocalDate.now()).getYears());
	}

	private static Map<String, Object> idName(String id, String name) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", id);
		m.put("name", name);
		return m;
	}

	private static Places.Place place(Request req) throws RpcException {
		Places.Place place = req.state.places.place(req.required("poiid"));
		if (place == null) {
			throw new RpcException("place not found");
		}
		return place;
	}

	static double metres(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		return 6371000 * 2 * Math.asin(Math.sqrt(a));
	}

	private static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}

	private static double number(String text) throws RpcException {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			throw new RpcException("not a number: " + text);
		}
	}
}
