package com.norvinex.eliveapp.utils;

import android.widget.Toast;

import com.norvinex.eliveapp.App;

/**
 * Shows short messages from places that hold no context.
 */
public class ToastManager {

    public static void show(String message) {
        Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
