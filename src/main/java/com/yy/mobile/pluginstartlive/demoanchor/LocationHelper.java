/*
 * Builds a LocationInfo filled with fixed address fields, fixed coordinates and the current local
 * time. The same values are either passed synchronously to a LocationCallback or returned
 * directly. The only part that changes between calls is timeStr, which is taken from the clock at
 * call time. No location service is queried by the shown code.
 */
package com.yy.mobile.pluginstartlive.demoanchor;

import android.location.LocationManager;
import android.text.format.DateFormat;

/**
 * 经纬度定位
 */

public class LocationHelper {
    private LocationManager locationManager = null;
    public static final int CODE_666 = 666;
    public static final int CODE_667 = 667;
    public static final int CODE_668 = 668;
    public static final int CODE_669 = 669;
    public static final int CODE_670 = 670;
    public static final int CODE_671 = 671;

    /**
     * The callback runs on the calling thread before this method returns. A null callback makes
     * the call a no-op, and no LocationInfo is built.
     */
    public static void requestLocation(final LocationCallback locationCallback) {
        if(locationCallback == null){
            return;
        }

        LocationInfo locationInfo = new LocationInfo();
        locationInfo.address = "示例省 示例市 示例区";
        locationInfo.country = "中国";
        locationInfo.province = "示例省";
        locationInfo.city = "示例市";
        locationInfo.district = "示例区";
        locationInfo.street = "示例路";
        locationInfo.latitude = 23.007947;
        locationInfo.longitude = 113.348016;
        // The time is formatted with Android DateFormat in the device's default time zone. "HH"
        // gives 24-hour time, so 2:05 PM is written as 14:05:00.
        locationInfo.timeStr = DateFormat.format("yyyy-MM-dd HH:mm:ss",System.currentTimeMillis()).toString();
        // Both error fields are set to 0, which is the same as their field defaults.
        locationInfo.errorCode = 0;
        locationInfo.errorMsg = 0;

        locationCallback.onLocationResult(locationInfo);
    }

    /**
     * Fills exactly the same values as requestLocation but returns them instead of using a
     * callback. Each call returns a new instance, so a caller can change it without affecting
     * other callers.
     */
    public static LocationInfo getDefaultLocation() {
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.address = "示例省 示例市 示例区";
        locationInfo.country = "中国";
        locationInfo.province = "示例省";
        locationInfo.city = "示例市";
        locationInfo.district = "示例区";
        locationInfo.street = "示例路";
        locationInfo.latitude = 23.007947;
        locationInfo.longitude = 113.348016;
        locationInfo.timeStr = DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString();
        locationInfo.errorCode = 0;
        locationInfo.errorMsg = 0;
        return locationInfo;
    }

    public interface LocationCallback {
        void onLocationResult(LocationInfo locationInfo);
    }

    /**
     * A plain mutable holder. String fields start as empty strings rather than null, so unset
     * fields print as '' in toString. Coordinates and error fields default to 0.
     */
    public static class LocationInfo {
        public String address = "";
        public String country = "";
        public String province = "";
        public String city = "";
        public String district = "";
        public String street = "";
        public double latitude;
        public double longitude;
        public String timeStr = "";
        public int errorCode;
        public int errorMsg = 0;

        @Override
        public String toString() {
            // Every value is wrapped in single quotes, numbers included, so the output reads like
            // latitude='23.007947'.
            return "LocationInfo{address='" + this.address + '\'' + ", country='" + this.country + '\'' + ", province='" + this.province + '\'' + ", city='" + this.city + '\'' + ", district='" + this.district + '\'' + ", street='" + this.street + '\'' + ", latitude='" + this.latitude + '\'' + ", longitude='" + this.longitude + '\'' + ", timeStr='" + this.timeStr + '\'' + ", errorCode='" + this.errorCode + '\'' + ", errorMsg='" + this.errorMsg + '\'' + '}';
        }
    }
}
