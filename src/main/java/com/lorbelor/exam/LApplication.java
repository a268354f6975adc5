/*
 * Sets up app-wide state when the process starts: a static handle to itself, the library tools,
 * one PublicDataControl aimed at the saved exam API address (or DEFAULT_URL when none is saved),
 * and the last known position. Screens reach the controller through app.pdc, so onCreate must run
 * before any of them is built.
 */
package com.lorbelor.exam;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.lorbelor.exam.constants.Constants;
import com.lorbelor.exam.control.PublicDataControl;
import com.zxl.zlibrary.tool.LCacheTool;
import com.zxl.zlibrary.tool.LTool;

/**
 * 应用入口：按地址设置页保存的地址创建 PublicDataControl，并读取最近的位置
 */
public class LApplication extends Application {
    /** The exam API address before one is saved on the address screen. */
    public static final String DEFAULT_URL = "http://127.0.0.1:8080/exam/api/";
    /**
     * Set in onCreate; LActivity and LFragment read app.pdc through it.
     */
    public static LApplication app;
    public PublicDataControl pdc;
    /**
     * Longitude and latitude stay 0.0 when the permission is missing or no enabled provider has a
     * last fix.
     */
    public double longitude;
    public double latitude;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        LTool.init(this);
        String baseUrl = LCacheTool.getInstance(Constants.HOST).getAsString(Constants.URL_KEY);
        // The address is read only here, so a newly saved one takes effect when onCreate runs
        // again, as AccountTest does.
        pdc = new PublicDataControl(this, baseUrl == null ? DEFAULT_URL : baseUrl);
        initLocation();
    }

    private void initLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Takes the first enabled provider that has a last fix, in the order getProviders returns
        // them; no fresh fix is requested.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                return;
            }
        }
    }
}
