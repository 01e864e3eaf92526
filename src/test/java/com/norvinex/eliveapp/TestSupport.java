package com.norvinex.eliveapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.norvinex.eliveapp.utils.StorageUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import courseapi.CourseApiServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Helpers of the tests: the API stand-in, signing in, waiting for answers, reading the screen. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts a fresh API stand-in and points the app's requests at it. */
    public static CourseApiServer startServer() throws IOException {
        CourseApiServer server = CourseApiServer.start(0);
        System.setProperty(OkGo.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /** Signs in on the stand-in and stores the token and user id as the app does. Returns the token. */
    public static String signIn(CourseApiServer server, String phone, String password) throws IOException, JSONException {
        Request login = new Request.Builder().url(server.baseUrl() + "/api/login")
                .post(new FormBody.Builder().add("phone", phone).add("password", password).build()).build();
        try (Response response = new OkHttpClient().newCall(login).execute()) {
            JSONObject data = new JSONObject(response.body().string()).getJSONObject("data");
            Context context = RuntimeEnvironment.getApplication();
            StorageUtil.saveTokenId(context, data.getString("token"));
            StorageUtil.saveUserId(context, data.getString("user_id"));
            return data.getString("token");
        }
    }

    /** Runs the main looper, 20 ms at a time, until the condition holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** The RecyclerView inside an EasyRecyclerView (or the view itself when it is one). */
    public static RecyclerView listIn(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = listIn(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** The number of rows of the list inside view, 0 before it has an adapter. */
    public static int rows(View view) {
        RecyclerView list = listIn(view);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Scrolls the list inside view to its last row, as a user reaching the end does. */
    public static void scrollToEnd(View view) {
        RecyclerView list = listIn(view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    /** The row at position of the list inside view (null when it is not laid out). */
    public static View row(View view, int position) {
        RecyclerView.ViewHolder holder = listIn(view).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
