/*
 * Lets a logged-in user edit the nickname, gender, introduction and avatar of the stored UserInfo
 * record and write it back through greenDAO. init loads the record from TipsUtil and sets isLogin
 * only when its flag is "1"; every edit action and save checks that flag. Changing the avatar runs
 * as a chain: checkPermission prepares pic.jpg and thisUri and asks for storage permission, getImg
 * opens the gallery, onActivityResult passes the picked image to cutPic for the system crop, and
 * the crop result is shown from thisUri. save copies the fields into the record, updates it
 * through the DAO and closes the screen.
 */
package com.evdeto.decemberone2019.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.greendao.gen.UserInfoDao;
import com.evdeto.decemberone2019.R;
import com.evdeto.decemberone2019.app.MyApp;
import com.evdeto.decemberone2019.app.UserInfo;
import com.evdeto.decemberone2019.dialog.DialogGender;
import com.evdeto.decemberone2019.util.CropUtils;
import com.evdeto.decemberone2019.util.TipsUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

public class SetActivity extends AppCompatActivity {

    /**
     * 头像
     */
    @BindView(R.id.s_head)
    RoundedImageView sHead;
    /**
     * 昵称
     */
    @BindView(R.id.l_put_nick)
    EditText lPutNick;
    /**
     * 性别
     */
    @BindView(R.id.s_put_sex)
    TextView sPutSex;
    /**
     * 个人简介
     */
    @BindView(R.id.l_put_introduce)
    EditText lPutIntroduce;
    /**
     * 保存
     */
    @BindView(R.id.a_save)
    TextView aSave;
    /**
     * Crop output target, set together with file in checkPermission and read by cutPic,
     * setImageOnUri and save.
     */
    public Uri thisUri;
    private Activity mActivity;
    /**
     * 权限申请对应的标识
     */
    private static final int REQUEST_PERMISSION_CODE = 1;
    /**
     * 选择调用相册返回的标识
     */
    private static final int FROM_PHOTO = 2;
    /**
     * Request code under which the crop activity's result returns to onActivityResult.
     */
    private static final int FROM_CROP = 3;
    private UserInfoDao dao;
    /**
     * True only when the loaded record's isLogin is "1"; each edit action and save check it first.
     */
    private boolean isLogin = false;
    private UserInfo info;
    /**
     * pic.jpg inside the cqe folder; null until checkPermission runs, which also sets thisUri, so
     * save reads it only after thisUri is non-null.
     */
    private File file;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        mActivity = this;

        init();
    }

    private void init() {
        dao = MyApp.getInstances().getmDaoSession().getUserInfoDao();
        info = TipsUtil.getUserinfo();
        if (info != null) {
            // A record with any other flag leaves the fields empty and isLogin false, without a
            // toast.
            if (info.getIsLogin().equals("1")) {
                isLogin = true;
                String img = info.getPicUri();
                // A null or empty stored URI leaves the layout's default avatar in place.
                if (img != null && !img.isEmpty()) {
                    sHead.setImageURI(Uri.parse(img));
                }
                lPutNick.setText(info.getNick());
                sPutSex.setText(info.getSex());
                lPutIntroduce.setText(info.getIntroduce());
            }
        } else {
            TipsUtil.toast(mActivity, "未登录");
        }
    }

    @OnClick({R.id.s_head, R.id.s_put_sex, R.id.a_save, R.id.s_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.s_head:
                modifyThePhoto();
                break;
            case R.id.s_put_sex:
                modifyTheGender();
                break;
            case R.id.a_save:
                save();
                break;
        }
    }

    /**
     * 保存
     */
    private void save() {
        // For a user who is not logged in, nothing is written.
        if (isLogin) {
            info.setSex(sPutSex.getText().toString());
            info.setNick(lPutNick.getText().toString());
            info.setIntroduce(lPutIntroduce.getText().toString());
            // The avatar is written only when a picture was prepared in this screen and pic.jpg
            // exists; otherwise the stored picUri stays.
            if (thisUri != null && file.exists()) {
                info.setPicUri(thisUri.toString());
            }
            // greenDAO's update writes by the record's key, so info must be the row loaded in
            // init.
            dao.update(info);
            try {
                // Waits half a second on this thread before closing. An interrupt skips finish and
                // leaves the screen open.
                Thread.sleep(500);
                finish();
            } catch (InterruptedException e) {
            }
        } else {
            TipsUtil.toast(mActivity, "未登录");
        }
    }

    /**
     * 修改性别
     */
    private void modifyTheGender() {
        if (isLogin) {
            DialogGender gender = new DialogGender(mActivity);
            gender.show();
            // The gender is read when the dialog closes, so the label takes whatever
            // DialogGender.getGender returns at that moment.
            gender.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    sPutSex.setText(gender.getGender());
                }
            });
        } else {
            TipsUtil.toast(mActivity, "未登录");
        }
    }

    /**
     * 修改头像
     */
    private void modifyThePhoto() {
        if (isLogin) {
            checkPermission();
        } else {
            TipsUtil.toast(mActivity, "未登录");
        }
    }

    private void checkPermission() {
        // The crop target is prepared before the permission request, so thisUri is ready on
        // whichever path reaches getImg.
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/cqe");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        file = new File(dir, "/pic.jpg");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            thisUri = Uri.fromFile(file);
        } else {
            thisUri = 	FileProvider.getUriForFile(mActivity, "com.evdeto.novemberone.fileprovider", file);
        }

        // Runtime permissions exist only from API 23; below that the gallery opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            int writeState = ContextCompat.checkSelfPermission(mActivity, permissions[0]);
            int readState = ContextCompat.checkSelfPermission(mActivity, permissions[1]);
            if (writeState != PackageManager.PERMISSION_GRANTED || readState != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult under REQUEST_PERMISSION_CODE.
                mActivity.requestPermissions(permissions, REQUEST_PERMISSION_CODE);
            } else {
                getImg();
            }
        } else {
            getImg();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            int length = permissions.length;
            // The first denied permission ends the flow with a toast naming it. The gallery opens
            // only when no entry is denied, which includes an empty result array.
            for (int i = 0; i < length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    TipsUtil.toast(mActivity, permissions[i] + "的权限申请失败，请自己手动设置");
                    return;
                }
            }
            getImg();
        }
    }


    /**
     * 调用相册
     */
    private void getImg() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, FROM_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FROM_PHOTO:
                    // A result without a picked URI does nothing.
                    if (data.getData() != null) {
                        // Below API 24 the picked content URI is turned into a file path through
                        // CropUtils and passed as a file URI.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            cutPic(Uri.parse("file:///" + CropUtils.getPath(this, data.getData())));
                        } else {
                            cutPic(data.getData());
                        }
                    }
                    break;
                case FROM_CROP:
                    // on API 24+ the cropped image is shown from thisUri rather than from the returned intent
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        setImageOnUri(thisUri);
                    } else if (data != null) {
                        Uri uri = data.getData();
                        setImageOnUri(uri);
                    } else {
                        TipsUtil.toast(this, "没有获取到图片");
                    }
                    break;
            }
        }
    }

    /**
     * 将图片裁剪至200*200
     */
    private void cutPic(Uri uri) {
        if (uri != null) {
            // Uses the system crop action. The extras ask for a 1:1 crop scaled to 200 by 200,
            // written to thisUri through EXTRA_OUTPUT.
            Intent intent = new Intent("com.android.camera.action.CROP");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // the crop app writes pic.jpg through the FileProvider URI, granted by the clip data
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, thisUri));
            }
            intent.setDataAndType(uri, "image/*");
            // The read grant for the source image is added on every API level; the flags above
            // cover only the output URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("crop", "true");
            intent.putExtra("scale", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, thisUri);
            intent.putExtra("outputFormat", "jpg");
            intent.putExtra("return-data", true);
            // The crop result returns as FROM_CROP to onActivityResult.
            mActivity.startActivityForResult(intent, FROM_CROP);
        } else {
            TipsUtil.toast(mActivity, "图片地址错误");
        }
    }

    /**
     * 将裁剪的图片显示在视图上
     */
    private void setImageOnUri(Uri uri) {
        // Logs and shows thisUri, the location the crop was told to write to through EXTRA_OUTPUT.
        TipsUtil.log("img: " + thisUri);
        sHead.setImageURI(thisUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, mActivity is null, so toasts or dialogs must not be started from late
        // callbacks.
        mActivity = null;
    }
}
