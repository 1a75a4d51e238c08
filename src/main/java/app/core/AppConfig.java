/*
 * Holds app-wide settings as static fields that other code reads. None are final, so any caller
 * can change them; buildNumber has no initializer and starts at 0.
 */
package app.core;

public final class AppConfig {
	public static String appName = "Christmas Photo Frame";
	public static int buildNumber;
	public static int versionCode = 296;

	public static String appBaseUrl = "http://api.appbackend.example/service/app_link/";

	public static String storeGcmUrl = "http://api.appbackend.example/service/storeGCM/document_scanner";
	public static String playStoreUrl = "https://play.google.com/store/apps/details?id=talvovan.photoframe.christmas.photo.frame.documentscanner";
	public static String developerUrl = "https://play.google.com/store/apps/developer?id=Sample+Publisher";
	public static String blogUrl = "https://developer-blog.example/";



}
