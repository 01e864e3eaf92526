/*
 * Builds the signed-in user's profile screen. initView reads the stored token before the layout is
 * inflated; initListener and initData then use it to choose between a login prompt and the name,
 * signature and edit views. When both a user id and a token are stored, initData fetches the
 * profile over HTTP and passes the avatar address to ShowPic, which draws the avatar and a shrunk,
 * blurred copy of it as the header background. Tapping the avatar opens a camera-or-gallery
 * dialog; the image comes back through onActivityResult, setImageUrlInUi uploads it, and the
 * returned image address goes back through ShowPic. A 410 response on either request hands the
 * token to LoginUtils.checkLogin.
 */
package com.norvinex.eliveapp.home.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseFragment;
import com.norvinex.eliveapp.user.LoginActivity;
import com.norvinex.eliveapp.user.UserCenter.CollectionActivity;
import com.norvinex.eliveapp.user.UserCenter.Download4Activity;
import com.norvinex.eliveapp.user.UserCenter.MessageActivity;
import com.norvinex.eliveapp.user.UserCenter.MyCourseActivity;
import com.norvinex.eliveapp.user.UserCenter.OrderActivity;
import com.norvinex.eliveapp.user.UserCenter.SettingActivity;
import com.norvinex.eliveapp.user.UserCenter.UserInfoActivity;
import com.norvinex.eliveapp.utils.FileUtils;
import com.norvinex.eliveapp.utils.LoginUtils;
import com.norvinex.eliveapp.utils.StorageUtil;
import com.norvinex.eliveapp.widget.RoundedCornerImageView;

import java.io.File;

import net.qiujuer.genius.blur.StackBlur;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * onActivityResult tells results apart by request code, so this value must differ from
     * TAKE_PICTURE.
     */
    private static final int CHOOSE_FILE_REQUEST_CODE = 1;
    /**
     * Each side of the avatar is divided by this before blurring. For example, a 480x480 avatar
     * becomes 20x20, which makes the blur cheap and very soft once stretched over the header.
     */
    private static final int SCALE_FACTOR = 24;
    private static final int REQUEST_PERMISSION = 3;

    /**
     * These fields are package-visible because MeFragment_ViewBinding assigns them directly. They
     * stay null until that binding has run and become null again after unbind.
     */
    @BindView(R.id.iv_avatar)
    RoundedCornerImageView ivAvatar;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.iv_course_my)
    ImageView ivCourseMy;
    @BindView(R.id.tv_course_my)
    TextView tvCourseMy;
    @BindView(R.id.rl_course_my)
    RelativeLayout rlCourseMy;
    @BindView(R.id.iv_collect_my)
    ImageView ivCollectMy;
    @BindView(R.id.tv_collect_my)
    TextView tvCollectMy;
    @BindView(R.id.rl_collection)
    RelativeLayout rlCollection;
    @BindView(R.id.iv_download_my)
    ImageView ivDownloadMy;
    @BindView(R.id.tv_download_my)
    TextView tvDownloadMy;
    @BindView(R.id.rl_download)
    RelativeLayout rlDownload;
    @BindView(R.id.iv_message_my)
    ImageView ivMessageMy;
    @BindView(R.id.tv_message_my)
    TextView tvMessageMy;
    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    @BindView(R.id.iv_order_my)
    ImageView ivOrderMy;
    @BindView(R.id.tv_order_my)
    TextView tvOrderMy;
    @BindView(R.id.rl_order)
    RelativeLayout rlOrder;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;

    private ValueCallback<Uri> mUploadMessage;
    /**
     * Holds the latest shrunk avatar copy and is replaced on every background load in ShowPic.
     */
    private Bitmap mCompressBitmap;
    /**
     * An empty string means signed out; that state decides visibility and which clicks go to
     * login. The field is set only in initView, so a sign-in made elsewhere does not show here
     * until the view is rebuilt.
     */
    private String tokenId;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * Kept so ShowPic can look up the avatar view from the inflated layout.
     */
    private View view;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {

        // Read before anything else because initListener, initData and onClick all compare this
        // value to empty.
        tokenId = StorageUtil.getTokenId(getActivity());
        view = inflater.inflate(R.layout.fragment_me, container, false);

        return view;
    }

    @Override
    protected void initListener() {

        // Signed-out case: show the login text, hide the name and signature, and reset the avatar
        // area through ShowPic with an empty address.
        if (tokenId.equals("")) {
            tvLogin.setVisibility(View.VISIBLE);
            tvUsername.setVisibility(View.GONE);
            tvSignature.setVisibility(View.GONE);

            ShowPic("");

        } else {

            // Signed-in case: the name and signature views are shown now, but their text arrives
            // later from the profile request in initData.
            tvLogin.setVisibility(View.GONE);
            tvUsername.setVisibility(View.VISIBLE);
            tvSignature.setVisibility(View.VISIBLE);
        }

        // One listener serves every clickable view, and onClick dispatches on the view id.
        ivAvatar.setOnClickListener(this);
        rlMessage.setOnClickListener(this);
        rlCollection.setOnClickListener(this);
        rlSetting.setOnClickListener(this);
        rlDownload.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
        rlOrder.setOnClickListener(this);
        rlCourseMy.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // The edit icon is hidden for signed-out users because its click opens UserInfoActivity
        // without checking the token.
        if (tokenId.equals("")) {
            ivEdit.setVisibility(View.GONE);

        } else {
            ivEdit.setVisibility(View.VISIBLE);
        }

        String userId = StorageUtil.getUserId(getActivity());
        // The profile request is sent only when both the user id and the token are non-empty;
        // otherwise the views keep their layout defaults.
        if (!userId.equals("") && !tokenId.equals("")) {
            //获取个人信息
            OkGo.<String>get("https://elearn.example/api/users/" + userId)
                    .tag(this)

                    .headers("Authorization", "bearer " + tokenId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                // "data" is read as text and parsed again as an object. All three
                                // keys are read before any view is touched, so a missing key
                                // throws JSONException and leaves the avatar, name and signature
                                // unchanged.
                                JSONObject rootJo = new JSONObject(s);
                                String data = rootJo.getString("data");
                                JSONObject dataJo = new JSONObject(data);
                                String avatarUrl = dataJo.getString("avatar");
                                String nickname = dataJo.getString("nickname");
                                String person_signature = dataJo.getString("person_signature");

                                //加载头像及背景图片
                                ShowPic(avatarUrl);

                                tvUsername.setText(nickname);
                                tvSignature.setText(person_signature);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // Only a 410 status triggers the login check; other failures are
                            // passed to the default handler alone.
                            if (response != null && response.code() == 410) {
                                LoginUtils.checkLogin(getActivity(), tokenId);
                            }
                        }
                    });

        }
    }

    /**
     * 加载图片
     *
     * @param avatarUrl 图片地址
     */
    private void ShowPic(String avatarUrl) {

        // Memory and disk caching are both off, and a timestamp signature makes every call a
        // distinct request. As a result, each call loads the image from its address again instead
        // of reusing an earlier copy.
        Glide.with(getActivity()).load(avatarUrl)
                .crossFade()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .signature(new StringSignature(System.currentTimeMillis() + ""))
                .placeholder(R.mipmap.default_avsar)
                .into((ImageView) view.findViewById(R.id.iv_avatar));

        //缩小并模糊后作为头像区域背景
        Glide.with(getActivity()).load(avatarUrl)
                .asBitmap()
                .placeholder(R.mipmap.default_avsar)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .signature(new StringSignature(System.currentTimeMillis() + ""))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        // The bitmap is scaled by 1/SCALE_FACTOR on both axes, then blurred with
                        // radius 90. The result becomes the background of the avatar row.
                        Matrix matrix = new Matrix();
                        matrix.postScale(1.0f / SCALE_FACTOR, 1.0f / SCALE_FACTOR);
                        mCompressBitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);//对图像进行压缩
                        Bitmap blur = StackBlur.blurNatively(mCompressBitmap, 90, false);
                        BitmapDrawable drawable = new BitmapDrawable(blur);
                        rlAvatar.setBackground(drawable);
                    }
                });
    }

    @Override
    public void onClick(View v) {

        // Most entries send a user with an empty token to LoginActivity instead of opening their
        // screen. The exceptions are the edit icon, the login text and the settings row.
        switch (v.getId()) {
            case R.id.rl_collection:
                //收藏界面
                if (tokenId.isEmpty()) {
                    toLogin();
                } else {
                    Intent intent = new Intent(getActivity(), CollectionActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_avatar:
                //显示选择拍照dialog
                if (tokenId.isEmpty()) {
                    toLogin();
                } else {
                    showChooseTakeDialog();
                }
                break;
            // No token check here; the click relies on initData having hidden this icon for
            // signed-out users.
            case R.id.iv_edit:
                //用户详情
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_login:
                //登录界面
                Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_course_my:
                //我的课程界面
                if (tokenId.isEmpty()) {
                    toLogin();
                } else {
                    Intent intent2 = new Intent(getActivity(), MyCourseActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.rl_download:
                //下载界面
                if (tokenId.isEmpty()) {
                    toLogin();
                } else {
                    Intent intent3 = new Intent(getActivity(), Download4Activity.class);
                    startActivity(intent3);
                }
                break;
            case R.id.rl_message:
                //消息界面
                if (tokenId.isEmpty()) {
                    toLogin();
                } else {
                    Intent intent4 = new Intent(getActivity(), MessageActivity.class);
                    startActivity(intent4);
                }
                break;
            case R.id.rl_order:
                //订单界面

                if (tokenId.isEmpty()) {
                    toLogin();
                } else {
                    Intent intent5 = new Intent(getActivity(), OrderActivity.class);
                    startActivity(intent5);
                }

                break;
            // Settings opens whether or not a token is stored.
            case R.id.rl_setting:
                //设置界面
                Intent intent6 = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent6);
                break;

        }

    }

    /**
     * Opens the login screen. It is used by every token-gated branch of onClick.
     */
    public void toLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Set to false when a dialog item is picked and reset to true by the dismiss listener. Each
     * showing of the dialog therefore starts from true.
     */
    boolean onlyCancelDialog = true;

    /**
     * 显示选择拍照dialog
     */
    private void showChooseTakeDialog() {
        // Item index 0 starts the camera and index 1 opens the picker, matching the `which` values
        // in the switch below.
        String[] items = new String[]{"拍照", "相册"};
        AlertDialog choseTakeDialog = new AlertDialog.Builder(getActivity(), R.style.ZJDialog)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onlyCancelDialog = false;
                        switch (which) {
                            case 0: {
                                openTakePhoto();
                            }
                            break;
                            case 1: {
                                choosePhoto("image/*");
                            }
                            break;
                        }
                    }
                })
                .create();
        choseTakeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onlyCancelDialog) {
                }
                onlyCancelDialog = true;
            }
        });
        choseTakeDialog.show();

    }

    private static final int TAKE_PICTURE = 2;

    /**
     * Asks for any openable content of the given MIME type. The result returns to onActivityResult
     * under CHOOSE_FILE_REQUEST_CODE.
     */
    private void choosePhoto(String accept_type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(accept_type);
        startActivityForResult(intent, CHOOSE_FILE_REQUEST_CODE);
    }

    /**
     * 拍照
     */
    private void openTakePhoto() {
        // The camera intent is started only when external storage is mounted; otherwise a toast is
        // shown. No output location is given, so the result arrives either as a data Uri or as a
        // thumbnail in the extras, and onActivityResult handles both.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //判断是否有存储卡
            // 开启相机应用程序
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, TAKE_PICTURE);
        } else {
            Toast.makeText(getActivity(), "sdcard不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ContentResolver contentResolver = getActivity().getContentResolver();
        Uri uri = null;
        // Results other than RESULT_OK, such as a cancelled picker or camera, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_FILE_REQUEST_CODE) {
                uri = (data == null ? null : data.getData());
                setImageUrlInUi(uri);
            } else if (requestCode == TAKE_PICTURE && data != null) {
                if (data.getData() != null) {
                    uri = data.getData();
                    System.out.println(uri);
                    setImageUrlInUi(uri);
                } else {
                    //将拍照返回的缩略图存入相册后上传
                    Bundle extras = data.getExtras();
                    Bitmap bitmap = (Bitmap) extras.get("data");
                    System.out.println(bitmap);
                    String photoUrl = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, null, null);
                    uri = (photoUrl == null ? null : Uri.parse(photoUrl));
                    setImageUrlInUi(uri);
                }

            }

        }
    }

    /**
     * 上传头像图片
     *
     * @param parse 图片Uri
     */
    private void setImageUrlInUi(Uri parse) {
        // The Uri is turned into a file path. When no path can be resolved, nothing is uploaded
        // and the avatar stays as it was.
        String urlPath = FileUtils.getUriPath(getActivity(), parse);
        System.out.println(urlPath);
        if (urlPath == null) {
            return;
        }
        File file = new File(urlPath);

        // Sends the file as a multipart field named "file" with the bearer token. The "image"
        // value in the response is handed to ShowPic, so a successful upload replaces the avatar
        // and background without re-reading the profile.
        OkGo.<String>post("https://elearn.example/api/upload")
                .tag(this)
                .isMultipart(true)
                .headers("Authorization", "bearer " + tokenId)

                .params("file", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject rootJo = new JSONObject(s);
                            String image = rootJo.getString("image");
                            System.out.println(image);
                            ShowPic(image);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Same 410 handling as the profile request, so an expired token during
                        // upload leads to the same login check.
                        if (response != null && response.code() == 410) {
                            LoginUtils.checkLogin(getActivity(), tokenId);
                        }
                    }
                });

    }

}
