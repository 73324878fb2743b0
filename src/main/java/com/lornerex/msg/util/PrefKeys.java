package com.lornerex.msg.util;

/**
 * Each value is a stored preference name. Changing a string orphans whatever was already saved
 * under the old one, so fields may be renamed but values must stay. The fields are neither final
 * nor private, so any class can reassign a key at runtime, and every later read and write then
 * follows the new value.
 */
public class PrefKeys {
	public static String helpVersionKey = "help_version";
	public static String moreLimitKey = "more_limit";
	public static String imagesLimitKey = "images_limit";
	public static String feedLimitKey = "feed_limit";
	public static String settingsSuccessKey = "is_settings_success";
	public static String ratedKey = "is_rated";
	public static String userLearnedKey = "is_user_learned";
	public static String dragHelpKey = "drag_help";
	public static String trainedKey = "trained";
	public static String pickKey = "pick";
	public static String dbVersionKey = "db_version";
	public static String checkUpdateKey = "check_update";
	/**
	 * Keys such as this one, AppStartType, ACCT_NAME, ALLOW_IMG and GCM_TOKEN are matched exactly.
	 * Preference names are case sensitive, so rewriting them in lower snake case would lose stored
	 * values.
	 */
	public static String adLoadTriesKey = "AdLoadTries";
	public static String backsKey = "backs";
	/**
	 * Every value in this class is distinct. Two fields sharing a value would read and write the
	 * same entry.
	 */
	public static String lastIndexHostKey = "last_index_host";
	public static String lastSubIndexHostKey = "last_sub_index_host";
	public static String appStartTypeKey = "AppStartType";
	public static String gridBacksKey = "grid_backs";
	public static String moreAppsVersionKey = "more_apps_version";
	public static String moreAppsUrlKey = "more_apps_url";
	public static String catsVersionKey = "cats_version";
	public static String catsUrlKey = "cats_url";
	public static String topImagesVersionKey = "top_images_version";
	public static String topImagesUrlKey = "top_images_url";
	public static String extraImagesVersionKey = "extra_images_version";
	public static String extraImagesUrlKey = "extra_images_url";
	public static String msgVersionKey = "msg_version";
	public static String msgUrlKey = "msg_url";
	public static String currAppMsgKey = "curr_app_msg";
	public static String memoryLruKey = "memory_lru";
	public static String downloadKey = "download";
	public static String showThumKey = "show_thum";
	public static String startupImgKey = "startup_img";
	public static String iconColorKey = "icon_color";
	public static String helpUpdatedKey = "help_updated";
	public static String textColorKey = "text_color";
	public static String lastBannerTypeKey = "last_banner_type";
	public static String showInviteKey = "show_invite";
	public static String showRateKey = "show_rate";
	public static String showRecommendKey = "show_recommend";
	public static String recommendedKey = "is_recommended";
	public static String inviteKey = "invite";
	public static String rateCardsKey = "rate_cards";
	public static String fbSizeKey = "fb_size";
	public static String nativeAdsOrderKey = "native_ads_order";
	public static String admobSizeOrderKey = "admob_size_order";
	public static String nativeAdsTypeOrderKey = "native_ads_type_order";
	public static String showBannersKey = "show_banners";
	public static String showStartAdsKey = "show_start_ads";
	public static String showNativeAdsKey = "show_native_ads";
	private static String appPackageName = "com.lornerex.msg";
	public static String admobNativeTriesKey = "admob_native_tries";
	public static String favListKey = "fav_list";
	public static String showClickAdsKey = "show_click_ads";
	public static String showNativesKey = "show_natives";
	public static String showBannerAdsKey = "show_banner_ads";
	public static String showNativeAdsInMsgKey = "show_native_ads_in_msg";
	public static String showBannerAdsInMsgKey = "show_banner_ads_in_msg";
	public static String showNativeAdsInPostKey = "show_native_ads_in_post";
	public static String showBannerAdsInPostKey = "show_banner_ads_in_post";
	public static String bannerTypeKey = "banner_type";
	public static String nativeAdsCountKey = "native_ads_count";
	public static String showAdAtStartUpKey = "show_ad_at_start_up";
	public static String clicksToShowFullAdsKey = "clicks_to_show_full_ads";
	public static String pVersionKey = "p_version";
	public static String showAdAtClickKey = "show_ad_at_click";
	public static String showAppsAdsKey = "show_apps_ads";
	public static String admobNativeTypeKey = "admob_native_type";
	public static String nativeTypeKey = "native_type";
	public static String admobAdsTypeOrderKey = "admob_ads_type_order";
	public static String displayNameKey = "display_name";
	public static String acctNameKey = "ACCT_NAME";
	public static String bannerTriesKey = "banner_tries";
	public static String facebookLikedKey = "is_facebook_liked";
	public static String showFacebookKey = "show_facebook";
	public static String progressOrderKey = "progress_order";
	public static String allowImgKey = "ALLOW_IMG";
	public static String chatColorKey = "chat_color";
	public static String gcmTokenKey = "GCM_TOKEN";
	public static String nativeSmallDayAdsKey = "native_small_day_ads";
	public static String nativeSmallNightAdsKey = "native_small_night_ads";
	public static String nativeLargeDayAdsKey = "native_large_day_ads";
	public static String nativeLargeNightAdsKey = "native_large_night_ads";
	public static String askToShowPostsKey = "ask_to_show_posts";
	public static String nativeAdsTriesKey = "native_ads_tries";
	// the signed-in account and its display name, as the comments screen reads them
	public static String USER_NAME_KEY = "ACCT_NAME";
	public static String USER_DISPLAY_NAME_KEY = "display_name";
	// the account and image permission as the sign-in task stores them
	public static String ACCOUNT = "ACCT_NAME";
	public static String ALLOW_IMG = "ALLOW_IMG";
	// Posts: full-screen ads on (1) or off, and the stored click count
	public static String showFullAdsKey = "show_full_ads";
	public static String adClickCountKey = "ad_click_count";
	// Start and first install: the full-screen ads delay seeded on first start, and the downloaded
	// batch version, which is the same entry as pVersionKey
	public static String showDetailsAdsKey = "show_details_ads";
	public static String BATCH_VERSION = "p_version";
	// Home: the same entries as the keys named beside them, which first start and the remote config
	// write (the banner provider, last provider and fail count are the Posts banner entries)
	public static String fullAdsTimeKey = "show_details_ads";
	public static String fullAdsEnabledKey = "show_ad_at_click"; // showAdAtClickKey
	public static String nativeAdsTypeKey = "native_type"; // nativeTypeKey
	public static String nativeAdsEnabledKey = "show_native_ads_in_msg"; // showNativeAdsInMsgKey
	public static String nativeAdsTimeKey = "show_natives"; // showNativesKey
	public static String admobNativeEnabledKey = "show_apps_ads"; // showAppsAdsKey
	public static String extraNativeAdsKey = "admob_native_type"; // admobNativeTypeKey
	public static String bannerAdsTimeKey = "show_banners"; // showBannersKey
	public static String AD_PROVIDER = "banner_type"; // bannerTypeKey
	public static String LAST_AD_PROVIDER = "last_banner_type"; // lastBannerTypeKey
	public static String AD_FAIL_COUNT = "banner_tries"; // bannerTriesKey
	public static String adRetryCountKey = "banner_tries"; // bannerTriesKey
	// Home: 2 opens the new-messages list in place of the layout's home fragment
	public static String homePageTypeKey = "home_page_type";
	// Home: how many times the exit was confirmed, counted up to 5
	public static String EXIT_COUNT = "exit_count";
	// Posts list: the display name the profile dialog edits; the prompt cards 2, 13, 4, 3 (done
	// flag, time it may show again) and the native ad settings, under the keys PostListFragment
	// reads them by
	public static String USER_NAME = "display_name";
	public static String CARD_TYPE2_DONE = "is_rated";
	public static String CARD_TYPE2_ENABLED = "show_rate";
	public static String CARD_TYPE13_DONE = "is_facebook_liked";
	public static String CARD_TYPE13_ENABLED = "show_facebook";
	public static String CARD_TYPE4_DONE = "invite";
	public static String CARD_TYPE4_ENABLED = "show_invite";
	public static String CARD_TYPE3_DONE = "is_recommended";
	public static String CARD_TYPE3_ENABLED = "show_recommend";
	public static String NATIVE_ADS_STATUS = "show_native_ads_in_post";
	public static String NATIVE_ADS_ENABLED = "show_natives";
	public static String NATIVE_ADS_MODE = "native_type";
	public static String NATIVE_ADS_MIXED = "native_ads_type_order";
	public static String FEATURED_AD_PAGE = "native_ads_order";

}
