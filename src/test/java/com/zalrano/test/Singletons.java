/*
 * Returns the app's static state to that of a fresh process between tests. reset loads each listed
 * class by name and nulls each static field whose declared type is that same class. It then clears
 * LcsManager's provider table and sets every LcsProviderType back to disabled. Tests call it first
 * in their setup, before starting a server or opening a screen.
 */
package com.zalrano.test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Robolectric runs the tests of one SDK in one class loader, so the app's singletons would outlive
 * the application each test gets; this drops them, as a new process would.
 */
public final class Singletons {

	/**
	 * Names, not class literals, so a class moved or renamed fails reset at run time with an
	 * IllegalStateException; a class listed here is reset only if it holds an instance of itself
	 * in a static field.
	 */
	private static final String[] CLASSES = { "com.zalrano.model.AppConfig", "com.zalrano.cache.SettingsStore",
			"com.zalrano.account.LoginModel", "com.zalrano.account.LogoutModel", "com.zalrano.model.UpgradeModel",
			"com.zalrano.model2.InformationModifyModel", "com.zalrano.cache.TimeRecordStore",
			"com.zalrano.storage.ViewCacheDao", "com.zalrano.location.LcsManager",
			"com.zalrano.message.model.MessageServiceModel", "com.zalrano.util.TaskQueue",
			"com.zalrano.emotion.input.SmileyParser", "com.zalrano.message.model.ChatImageModel",
			"com.zalrano.util.ImageManager", "com.zalrano.data.model.UploadedImageCache",
			"com.zalrano.location.ZalranoLocationProvider",
			"com.zalrano.location.BaiduLocationProvider", "com.zalrano.location.WebLocationProvider",
			"com.zalrano.location.GoogleLocationProvider", "com.zalrano.location.SystemGpsProvider",
			"com.zalrano.location.SystemNetworkProvider", "com.zalrano.gypsiimap.TileCache",
			"com.zalrano.mapview.zalrano.MapInfoBubble",
			"com.zalrano.checkin.model.CheckinModel", "com.zalrano.checkin.model.CheckinSearchModel",
			"com.zalrano.checkin.model.AddPlaceModel", "com.zalrano.checkin.model.CampDetailModel",
			"com.zalrano.checkin.model.EditCheckinModel", "com.zalrano.structured.StructuredJsonModel",
			"com.zalrano.imagemerge.ImageMerger",
			"com.zalrano.data.store.HomeViewModel", "com.zalrano.data.store.HomeViewDetailModel",
			"com.zalrano.exploration.HotspotModel", "com.zalrano.exploration.ExplorationTypeModel",
			"com.zalrano.im.chatlog.ChatLogDao", "com.zalrano.im.ChatManager", "com.zalrano.message.model.MessageModel",
			"com.zalrano.data.model.MeFootModel", "com.zalrano.data.model.MeSinaModel",
			"com.zalrano.data.model.PastByModel", "com.zalrano.data.model.MeBadgeModel",
			"com.zalrano.data.model.FindFriendsModel",
			"com.zalrano.model2.MoreModel", "com.zalrano.model2.FeedBackModel",
			"com.zalrano.model2.FriendlyRecommendModel", "com.zalrano.model2.ChangeMeViewBackgroundModel",
			"com.zalrano.model2.BlackListModel" };

	public static void reset() {
		for (String name : CLASSES) {
			try {
				// Class.forName also initializes a class not yet loaded, running its static
				// initializers.
				for (Field field : Class.forName(name).getDeclaredFields()) {
					// The type must equal the class exactly: a field typed as a superclass,
					// interface or subclass stays as it is, and so do static fields of other
					// types.
					if (Modifier.isStatic(field.getModifiers()) && field.getType().getName().equals(name)) {
						// Lets set reach private fields.
						field.setAccessible(true);
						field.set(null, null);
					}
				}
			} catch (ClassNotFoundException | IllegalAccessException e) {
				// A missing class or a field set that is refused, as for a final field, stops the
				// reset and fails the test's setup.
				throw new IllegalStateException(e);
			}
		}
		// LcsManager's provider table and the per-type config are static too.
		com.zalrano.location.LcsManager.providers.clear();
		for (com.zalrano.location.LcsProviderType type : com.zalrano.location.LcsProviderType.values()) {
			// Every type starts disabled, so a test enables providers itself, as the own-pin map
			// test does with its gps config.
			type.setEnabled(false);
			type.setInvalidRange("");
		}
	}
}
