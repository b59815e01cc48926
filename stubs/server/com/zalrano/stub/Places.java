/*
 * Stand-in for the app's JSON-RPC server, written from the app's callers (see StubServer).
 * The check-in area's data: places, their check-ins, photos and surprises, campaigns, and the
 * province/city and category lists of the add-place form. Held by State (State.places).
 */
package com.zalrano.stub;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Guarded like State: commands run under the State's lock, and the methods tests call lock it.
 */
public final class Places {

	public static final class Place {
		public final String id;
		public String title, address, category = "", city = "", province = "", phone = "";
		public double lat, lon;
		/** Name of its picture in the image store, or null. */
		public String picture;
		/** Id of its campaign, or null. */
		public String campId;
		public final List<Checkin> checkins = new ArrayList<Checkin>();
		public final List<Photo> photos = new ArrayList<Photo>();
		public final List<Surprise> surprises = new ArrayList<Surprise>();

		Place(String id, String title, String address, double lat, double lon) {
			this.id = id;
			this.title = title;
			this.address = address;
			this.lat = lat;
			this.lon = lon;
		}
	}

	/** A check-in; its text and picture are the status it posted to the nearby feed. */
	public static final class Checkin {
		public final State.User user;
		public final State.Status status;

		Checkin(State.User user, State.Status status) {
			this.user = user;
			this.status = status;
		}
	}

	/** A place's photo is the post (check-in or photo post) that carried it: its id is the status's. */
	public static final class Photo {
		public final long id;
		public final State.User user;
		public final String image, text;
		public final long createdAt = System.currentTimeMillis();

		Photo(long id, State.User user, String image, String text) {
			this.id = id;
			this.user = user;
			this.image = image;
			this.text = text;
		}
	}

	/**
	 * ntype is the kind (0, 1 newcomer, 2 check-in, 3 limited time, 4 regular); subtype "1" marks
	 * one that is used up. A user gets it with the checkins-th check-in at its place.
	 */
	public static final class Surprise {
		public final long id;
		public final String ntype, subtype, content;
		public String fromTime = "", toTime = "";
		public int checkins = 1;
		public final Set<Long> usedBy = new HashSet<Long>();

		Surprise(long id, String ntype, String subtype, String content) {
			this.id = id;
			this.ntype = ntype;
			this.subtype = subtype;
			this.content = content;
		}
	}

	/** Keys as CampDetailDataStructure reads them. */
	public final Map<String, Map<String, Object>> campaigns = new LinkedHashMap<String, Map<String, Object>>();
	/** Category id to name. */
	public final Map<String, String> categories = new LinkedHashMap<String, String>();
	/** Province id to name, and each province's cities (id to name). */
	public final Map<String, String> provinces = new LinkedHashMap<String, String>();
	public final Map<String, Map<String, String>> cities = new LinkedHashMap<String, Map<String, String>>();

	private final State state;
	private final Map<String, Place> places = new LinkedHashMap<String, Place>();
	private long nextPlace = 501, nextSurprise = 801;

	Places(State state) {
		this.state = state;
		String[] kinds = { "Food", "Shopping", "Park", "Bar", "Office" };
		for (int i = 0; i < kinds.length; i++) {
			categories.put(String.valueOf(i + 1), kinds[i]);
		}
		addProvince("11", "Beijing", "1101", "Dongcheng", "1102", "Haidian");
		addProvince("31", "Shanghai", "3101", "Huangpu", "3102", "Pudong");
	}

	private void addProvince(String id, String name, String... cityIdsAndNames) {
		provinces.put(id, name);
		Map<String, String> list = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < cityIdsAndNames.length; i += 2) {
			list.put(cityIdsAndNames[i], cityIdsAndNames[i + 1]);
		}
		cities.put(id, list);
	}

	public Place addPlace(String title, String address, double lat, double lon) {
		synchronized (state) {
			Place place = new Place(String.valueOf(nextPlace++), title, address, lat, lon);
			places.put(place.id, place);
			return place;
		}
	}

	public Place place(String id) {
		synchronized (state) {
			return id == null ? null : places.get(id);
		}
	}

	public List<Place> all() {
		synchronized (state) {
			return new ArrayList<Place>(places.values());
		}
	}

	public Surprise addSurprise(Place place, String ntype, String subtype, String content) {
		synchronized (state) {
			Surprise surprise = new Surprise(nextSurprise++, ntype, subtype, content);
			place.surprises.add(surprise);
			return surprise;
		}
	}

	/** Posts the photo to the nearby feed as a status at the place. */
	public Photo addPhoto(Place place, State.User user, String image, String text) {
		synchronized (state) {
			return addPhoto(place, post(place, user, text, image));
		}
	}

	private Photo addPhoto(Place place, State.Status status) {
		Photo photo = new Photo(status.id, status.user, status.picture, status.text);
		place.photos.add(photo);
		return photo;
	}

	private State.Status post(Place place, State.User user, String text, String picture) {
		State.Status status = state.addStatus(user, text, place.lat, place.lon);
		status.poiId = place.id;
		status.poiTitle = place.title;
		status.picture = picture;
		return status;
	}

	/** Posts the check-in's status to the nearby feed, as the app's check-in does. */
	public Checkin checkIn(Place place, State.User user, String text, String picture) {
		synchronized (state) {
			State.Status status = post(place, user, text, picture);
			Checkin checkin = new Checkin(user, status);
			place.checkins.add(checkin);
			if (picture != null) {
				addPhoto(place, status);
			}
			return checkin;
		}
	}

	public Surprise surprise(String id) {
		synchronized (state) {
			for (Place place : places.values()) {
				for (Surprise surprise : place.surprises) {
					if (String.valueOf(surprise.id).equals(id)) {
						return surprise;
					}
				}
			}
			return null;
		}
	}

	public Place placeOf(Surprise surprise) {
		synchronized (state) {
			for (Place place : places.values()) {
				if (place.surprises.contains(surprise)) {
					return place;
				}
			}
			return null;
		}
	}

	/** How many times user has checked in at place. */
	public int checkinsOf(Place place, State.User user) {
		int n = 0;
		for (Checkin checkin : place.checkins) {
			n += checkin.user == user ? 1 : 0;
		}
		return n;
	}
}
