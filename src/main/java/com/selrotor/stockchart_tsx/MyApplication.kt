package com.selrotor.stockchart_tsx

import android.app.Activity
import android.content.SharedPreferences

import androidx.multidex.MultiDexApplication

// custom application class to access shared preferences within whole application
class MyApplication : MultiDexApplication() {

    /**
     * Reading preferences before onCreate has assigned it throws, because it is lateinit.
     */
    companion object {
        //used to save user settings
        lateinit var preferences: SharedPreferences
    }

    override fun onCreate() {
        super.onCreate()
        // Application onCreate runs before any activity, so preferences is set before the screens
        // read it.
        preferences = getSharedPreferences(packageName + "mysettings", Activity.MODE_PRIVATE)
    }
}
