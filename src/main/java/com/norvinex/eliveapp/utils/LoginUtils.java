/*
 * Logs the user out on the server with a DELETE request carrying the bearer token. On success it
 * deletes the locally stored token and user ids, opens the home tab screen and shows a notice that
 * the account signed in elsewhere.
 */
package com.norvinex.eliveapp.utils;

import android.content.Context;
import android.content.Intent;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.norvinex.eliveapp.App;
import com.norvinex.eliveapp.home.HomeTabActivity;

import okhttp3.Call;
import okhttp3.Response;

public class LoginUtils {
    /**
     * 检测登录
     *
     * @param context
     */

    public static void checkLogin(final Context context, String token_id) {

        // Tagged with the application instance, which groups it for OkGo's tag-based cancellation.
        OkGo.delete("https://courses.example/api/logout")
                .tag(App.getInstance())
                .headers("Authorization", "bearer " + token_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        System.out.println(body);
                        StorageUtil.deteteTokenId(context);
                        StorageUtil.deteteUserId(context);
                        Intent intent = new Intent(context, HomeTabActivity.class);
                        context.startActivity(intent);
                        ToastManager.show("您的账户在其他地区登陆，请重新登录");
                    }

                    // Failure only defers to the default handling, so the stored ids stay and no
                    // navigation happens.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }
}
