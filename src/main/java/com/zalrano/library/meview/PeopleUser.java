/*
 * Holds a user profile parsed from JSON and flattens it into a parcel for PeopleUserCreator. The
 * profile covers counts, relation flags, image URLs, location statistics, head images, the people
 * met most often and recent statuses. The JSON constructor reads nested parts through their own
 * classes and fills encounterList from encounter_most and statuses from the statuses array. It
 * then passes the large avatar and background URLs to ImageManager.cancelTasks. Setters let
 * callers change URLs and relation flags after parsing. Almost every value is kept as a string;
 * only the two encounter numbers are ints.
 */
package com.zalrano.library.meview;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PeopleUser implements Parcelable
{
	/**
	 * Taken from the runtime class, so a subclass logs under its own name.
	 */
	private String logTag = this.getClass().getSimpleName();

	public PeopleUser_Lbs_statistics lbsStatistics;
	
	public PeopleUser_HeadImg headImg;
	
	public String userId;

	public String name;

	public String location;

	public String description;

	public String profileImageUrl;

	public String gender;

	public String followersCount;

	public String friendsCount;

	public String statusesCount;

	public String createdAt;
	
	public String favouritesCount;
	
	public String discountCount;
	
	public String taskCount;
	
	public String goldCount;
	
	public String badgeCount;
	
	public String placeownerCount;

	/**
	 * The "false" defaults hold only for the no-arg constructor. The JSON constructor overwrites
	 * all four flags with optString, which gives an empty string when a key is absent.
	 */
	public String isFriend = "false";

	public String isBlock = "false";
	
	public String isBeingBlocked = "false";

	public String canShowBlock = "false";

	public String verified;

	public String birthday;

	public String constellation;

	public String isExist;

	public String age;

	public String avatarLarge;

	public String relationship;

	public String bgPic;

	public String bgPicUrl;

	/**
	 * Read with optInt, so a missing or non-numeric encounter_count becomes 0.
	 */
	public int encounterCount;
	
	public int encounterMostTotal;

	public String encounterText;

	public String city;

	public String province;

	/**
	 * encounterList holds PastByPeopleDataStructure items and statuses holds PeopleUser_Statuses
	 * items; both are filled only by the JSON constructor.
	 */
	public ArrayList encounterList = new ArrayList();
	
	public ArrayList statuses = new ArrayList();	

	public PeopleUser()
	{
		
	}

	public PeopleUser(JSONObject oObject)
	{
		if (null != oObject)
		{
			// Both nested parts are created even when their keys are absent, so lbsStatistics and
			// headImg are non-null after this constructor.
			this.lbsStatistics = new PeopleUser_Lbs_statistics(oObject.optJSONObject("lbs_statistics"));
			this.headImg = new PeopleUser_HeadImg(oObject.optJSONArray("head_image"));
			this.userId = oObject.optString("id");
			this.name = oObject.optString("name");
			this.location = oObject.optString("location");
			this.description = oObject.optString("description");
			this.profileImageUrl = oObject.optString("profile_image_url");
			this.gender = oObject.optString("gender");
			this.followersCount = oObject.optString("followers_count");
			this.friendsCount = oObject.optString("friends_count");
			this.statusesCount = oObject.optString("statuses_count");
			this.createdAt = oObject.optString("created_at");
			this.favouritesCount = oObject.optString("favourites_count");
			this.discountCount = oObject.optString("discount_count");
			this.taskCount = oObject.optString("task_count");
			this.goldCount = oObject.optString("gold_count");	
			this.badgeCount = oObject.optString("badge_count");	
			this.placeownerCount = oObject.optString("placeowner_count");
			this.isFriend = oObject.optString("isfriend");
			this.isBlock = oObject.optString("isblock");
			this.isBeingBlocked = oObject.optString("is_being_blocked");
			this.canShowBlock = oObject.optString("canshowblock");
			this.verified = oObject.optString("verified");
			this.birthday = oObject.optString("birthday");
			this.constellation = oObject.optString("constellation");
			this.isExist = oObject.optString("is_exist");
			this.age = oObject.optString("age");
			this.avatarLarge = oObject.optString("avatar_large");
			this.relationship = oObject.optString("relation_ship");
			this.bgPic = oObject.optString("bgpic");		
			this.bgPicUrl = oObject.optString("bgpicurl");
			this.encounterText = oObject.optString("encounter_text");
			this.city = oObject.optString("city");
			this.province = oObject.optString("province");
			this.encounterCount = oObject.optInt("encounter_count");	
			
			JSONObject oEncounterMost = oObject.optJSONObject("encounter_most");
			// Without an encounter_most object, encounterMostTotal stays 0 and encounterList stays
			// empty.
			if (null != oEncounterMost)
			{
				this.encounterMostTotal = oEncounterMost.optInt("total", 0);
				JSONArray array = oEncounterMost.optJSONArray("list");
				loadEncounterList(this.encounterList, array);
			}
			
			JSONArray statusArray = oObject.optJSONArray("statuses");
			loadStatuses(statusArray);

			ImageManager.getInstance().cancelTasks(this.avatarLarge, this.bgPicUrl);
		}
	}
	
	/**
	 * Clears tempArray and adds a PastByPeopleDataStructure for each JSON object in array,
	 * skipping entries that are not objects; for example, [obj, 5, obj] yields two items. A null
	 * array leaves tempArray untouched.
	 */
	private void loadEncounterList(ArrayList tempArray, JSONArray array)
	{
		Logger.debug(this.logTag, "makeArrayPrivate");

		if (null != array)
		{
			Logger.debug(this.logTag, "\t start to add data");
			Logger.debug(this.logTag, "\t clear tempArray first");
			tempArray.clear();

			for (int i = 0; i < array.length(); i++)
			{
				JSONObject o = array.optJSONObject(i);
				if (null != o)
				{
					Logger.debug(this.logTag, "\t o != null, start to add data");
					tempArray.add(new PastByPeopleDataStructure(o));
				}
				else
				{
					Logger.warn(this.logTag, "\t o == null");
				}
			}
		}
		else
		{
			Logger.error(this.logTag, "\t array == null, add a fake data");
		}
	}
	
	/**
	 * Appends a PeopleUser_Statuses for each object entry until the first entry that is not an
	 * object, where the method returns; for example, [obj, null, obj] adds only one item. It does
	 * not clear statuses first.
	 */
	private void loadStatuses(JSONArray array)
	{
		if ( null != array && array.length()>0 )
		{
			for ( int i=0; i<array.length(); i++ )
			{
				
				JSONObject t = array.optJSONObject( i );
				
				if ( null == t )
					return;
				
				PeopleUser_Statuses temp = new PeopleUser_Statuses( t );
				
				this.statuses.add( temp );			
			}

		}		
	}
	
	public final void setBgPicUrl(String pic)
	{
		this.bgPicUrl = pic;
	}
	
	public final void setAvatarUrls(String small, String large)
	{
		this.profileImageUrl = small;
		this.avatarLarge = large;
	}
	
	/**
	 * True when gender is null or exactly "m". After the JSON constructor gender is never null,
	 * since optString returns an empty string for a missing key, so a missing gender gives false
	 * there.
	 */
	public final boolean isMale()
	{
		return ((null == this.gender) || this.gender.equals("m"));
	}
	
	public final void setIsBlock(String band)
	{
		this.isBlock = band;
	}

	public final void setIsFriend(String band)
	{
		this.isFriend = band;
	}	

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Writes 29 strings, then encounterCount, three more strings, encounterMostTotal, the two
	 * lists via writeList and the two nested parcelables. PeopleUserCreator has to read them in
	 * exactly this sequence and with these types, or every later field shifts.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.userId);
		dest.writeString(this.name);
		dest.writeString(this.location);
		dest.writeString(this.description);
		dest.writeString(this.profileImageUrl);
		dest.writeString(this.gender);
		dest.writeString(this.followersCount);
		dest.writeString(this.friendsCount);
		dest.writeString(this.statusesCount);
		dest.writeString(this.createdAt);
		dest.writeString(this.favouritesCount);
		dest.writeString(this.discountCount);
		dest.writeString(this.goldCount);
		dest.writeString(this.taskCount);
		dest.writeString(this.badgeCount);
		dest.writeString(this.placeownerCount);
		dest.writeString(this.isFriend);
		dest.writeString(this.isBlock);
		dest.writeString(this.isBeingBlocked);
		dest.writeString(this.canShowBlock);
		dest.writeString(this.verified);
		dest.writeString(this.birthday);
		dest.writeString(this.constellation);
		dest.writeString(this.isExist);
		dest.writeString(this.age);
		dest.writeString(this.avatarLarge);
		dest.writeString(this.relationship);
		dest.writeString(this.bgPic);
		dest.writeString(this.bgPicUrl);
		dest.writeInt(this.encounterCount);
		dest.writeString(this.encounterText);
		dest.writeString(this.city);
		dest.writeString(this.province);
		dest.writeInt(this.encounterMostTotal);
		// writeList writes each element with writeValue, so every element must be of a type Parcel
		// can write.
		dest.writeList(this.encounterList);
		dest.writeList(this.statuses);
		dest.writeParcelable(this.lbsStatistics, 0);
		dest.writeParcelable(this.headImg, 0);
	}

	public static final Parcelable.Creator CREATOR = new PeopleUserCreator();

}
