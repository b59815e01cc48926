/*
 * Stand-in for the app's JSON-RPC server, written from the app's callers (see StubServer).
 */
package com.zalrano.stub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Me tab's data (MeCommands): what a profile shows beyond the login data, friendships and
 * friend requests, Weibo friendships and badges. Methods lock the State, as commands do. Blocks
 * and friend approvals are the XMPP server's: the app blocks and approves over XMPP, and they are
 * read from the local prosody's data.
 */
public final class Profiles {

	/** A photo of a profile; name is the picture in the image store. */
	public static final class Photo {
		public final String id;
		public final String name;

		Photo(String id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	public static final class Profile {
		public String description = "";
		public String location = "";
		public String province = "";
		public String city = "";
		/** "0" single, "1" in love, "" not said (PeopleUser.relationship). */
		public String relationship = "";
		/** One of the eight stock backgrounds (1..8), 0 for the default. */
		public int background = 0;
		/** A custom background in the image store, or null; it wins over the stock one. */
		public String customBackground;
		/** The secondary photos, newest first, at most MAX_PHOTOS. */
		public final List<Photo> photos = new ArrayList<Photo>();
	}

	public static final class Badge {
		public final String id;
		public final String name;
		/** The picture in the image store. */
		public final String picture;

		Badge(String id, String name, String picture) {
			this.id = id;
			this.name = name;
			this.picture = picture;
		}
	}

	/** The Me screen has four photo slots. */
	public static final int MAX_PHOTOS = 4;

	/** An entry of prosody's friend_approval store: the approved user's id is group 1. */
	private static final Pattern APPROVAL = Pattern.compile("\\[\"(\\d+)@[^\"]*\"\\] = \\d+");

	private final State state;
	private final Map<Long, Profile> profiles = new HashMap<Long, Profile>();
	/** Friendships as "small id:large id". */
	private final Set<String> friendships = new HashSet<String>();
	/** Friend requests as "from:to". */
	private final Set<String> requests = new HashSet<String>();
	/** The friend approvals read, as "<approver>.dat:<entry>" (see applyApprovals). */
	private final Set<String> approvals = new HashSet<String>();
	private final Map<String, Set<String>> weiboFriends = new HashMap<String, Set<String>>();
	private final Map<Long, List<Badge>> badges = new HashMap<Long, List<Badge>>();
	private final Map<String, Badge> badgesById = new LinkedHashMap<String, Badge>();
	private long nextPhoto = 501;
	private long nextBadge = 71;

	Profiles(State state) {
		this.state = state;
		// The approvals prosody kept from before this server started are not this server's.
		applyApprovals();
	}

	public Profile profile(State.User user) {
		synchronized (state) {
			Profile profile = profiles.get(user.id);
			if (profile == null) {
				profile = new Profile();
				profiles.put(user.id, profile);
			}
			return profile;
		}
	}

	/** Adds a photo in front; false when all slots are taken. */
	public boolean addPhoto(State.User user, String picture) {
		synchronized (state) {
			List<Photo> photos = profile(user).photos;
			if (photos.size() >= MAX_PHOTOS) {
				return false;
			}
			photos.add(0, new Photo(String.valueOf(nextPhoto++), picture));
			return true;
		}
	}

	/** Removes the user's photo of this id; false when the user has none such. */
	public boolean deletePhoto(State.User user, String photoId) {
		synchronized (state) {
			List<Photo> photos = profile(user).photos;
			for (Photo photo : photos) {
				if (photo.id.equals(photoId)) {
					photos.remove(photo);
					return true;
				}
			}
			return false;
		}
	}

	private static String pair(State.User a, State.User b) {
		return Math.min(a.id, b.id) + ":" + Math.max(a.id, b.id);
	}

	private static String arrow(State.User from, State.User to) {
		return from.id + ":" + to.id;
	}

	public boolean areFriends(State.User a, State.User b) {
		synchronized (state) {
			applyApprovals();
			return friendships.contains(pair(a, b));
		}
	}

	public boolean hasRequested(State.User from, State.User to) {
		synchronized (state) {
			applyApprovals();
			return requests.contains(arrow(from, to));
		}
	}

	/**
	 * A friend request; when the other one asked first, the two become friends. Returns whether
	 * they are friends now.
	 */
	public boolean requestFriend(State.User from, State.User to) {
		synchronized (state) {
			applyApprovals();
			if (requests.remove(arrow(to, from)) || friendships.contains(pair(from, to))) {
				friendships.add(pair(from, to));
				return true;
			}
			requests.add(arrow(from, to));
			return false;
		}
	}

	/** Ends a friendship, and any request between the two. */
	public void deleteFriend(State.User a, State.User b) {
		synchronized (state) {
			friendships.remove(pair(a, b));
			requests.remove(arrow(a, b));
			requests.remove(arrow(b, a));
		}
	}

	/** The user's friends, in the order of their ids. */
	public List<State.User> friends(State.User user) {
		synchronized (state) {
			applyApprovals();
			List<State.User> list = new ArrayList<State.User>();
			for (State.User other : state.users()) {
				if (other != user && friendships.contains(pair(user, other))) {
					list.add(other);
				}
			}
			return list;
		}
	}

	/** Whether who's XMPP blocklist holds whom: one ["jid"] = <time> entry per blocked JID. */
	public boolean isBlocked(State.User who, State.User whom) {
		return prosodyStore("blocklist", who).contains("[\"" + whom.id + "@" + state.imDomain + "\"] =");
	}

	/**
	 * Applies the friend approvals that the app sent over XMPP since the last call: prosody's
	 * friend_approval module keeps them, friend_approval/<approver>.dat, one ["jid"] = <time> entry
	 * per user approved. Each new entry makes the two friends and ends the request it answers.
	 */
	private void applyApprovals() {
		File[] files = Prosody.dataDir().resolve(Paths.get(state.imDomain, "friend_approval")).toFile().listFiles();
		for (File file : files == null ? new File[0] : files) {
			State.User who = state.user(Long.parseLong(file.getName().replace(".dat", "")));
			Matcher entry = APPROVAL.matcher(read(file.toPath()));
			while (entry.find()) {
				State.User whom = state.user(Long.parseLong(entry.group(1)));
				if (approvals.add(file.getName() + ":" + entry.group()) && who != null && whom != null) {
					friendships.add(pair(who, whom));
					requests.remove(arrow(whom, who));
				}
			}
		}
	}

	/** The user's data of a prosody store, kept in its data directory (see Prosody) under the host. */
	private String prosodyStore(String store, State.User user) {
		return read(Prosody.dataDir().resolve(Paths.get(state.imDomain, store, user.id + ".dat")));
	}

	private static String read(Path file) {
		try {
			return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}

	/** Makes two Weibo accounts friends on Weibo. */
	public void setWeiboFriends(String weiboUid, String otherWeiboUid) {
		synchronized (state) {
			weiboFriendsOf(weiboUid).add(otherWeiboUid);
			weiboFriendsOf(otherWeiboUid).add(weiboUid);
		}
	}

	/** The app's users who are the user's friends on Weibo. */
	public List<State.User> weiboFriends(State.User user) {
		synchronized (state) {
			List<State.User> list = new ArrayList<State.User>();
			for (String weiboUid : weiboFriendsOf(user.weiboUid)) {
				State.User other = state.userByWeibo(weiboUid);
				if (other != null) {
					list.add(other);
				}
			}
			return list;
		}
	}

	private Set<String> weiboFriendsOf(String weiboUid) {
		Set<String> set = weiboFriends.get(weiboUid);
		if (set == null) {
			set = new HashSet<String>();
			weiboFriends.put(weiboUid, set);
		}
		return set;
	}

	/** Gives the user a badge with this name and picture (a name in the image store). */
	public Badge award(State.User user, String name, String picture) {
		synchronized (state) {
			Badge badge = new Badge(String.valueOf(nextBadge++), name, picture);
			badgesById.put(badge.id, badge);
			List<Badge> list = badges.get(user.id);
			if (list == null) {
				list = new ArrayList<Badge>();
				badges.put(user.id, list);
			}
			list.add(badge);
			return badge;
		}
	}

	public List<Badge> badges(State.User user) {
		synchronized (state) {
			List<Badge> list = badges.get(user.id);
			return list == null ? new ArrayList<Badge>() : new ArrayList<Badge>(list);
		}
	}

	public Badge badge(String id) {
		synchronized (state) {
			return badgesById.get(id);
		}
	}
}
