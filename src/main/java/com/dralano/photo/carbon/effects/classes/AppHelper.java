package com.dralano.photo.carbon.effects.classes;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * Holds process-wide state in static fields that every screen shares.
 */
public class AppHelper extends Application {


    public static int position;
    public static Bitmap original_bitmap;
    public static Bitmap final_bitmap;
    public static String effectUrlKey, monthName;
    public static String FILTER_URL = "https://cdn.example/artfilters/arteffectlist.json";
    public static int maxAdsValue = 5; // Counter is reset when it reaches this value
    public static int minAdsValue = 3; // Full ad is shown when the counter reaches this value
    public static int showAdsCount = 0; // Increase count on each click


    /**
     * With min 3 and max 5, calls return true only on the 3rd, 8th, 13th and so on. The 5th call
     * resets the counter to 0 and returns false.
     */
    public static boolean loadFullADByCounter() { // check when to show ad

        showAdsCount++;

        if (showAdsCount == maxAdsValue || showAdsCount == minAdsValue) {

            if (showAdsCount >= maxAdsValue) {
                showAdsCount = 0;
                return false;
            }
            return true;
        } else {
            return false;
        }

    }
}
