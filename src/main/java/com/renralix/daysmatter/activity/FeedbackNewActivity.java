/*
 * Feedback form where the user picks one of four category labels, writes up to 200 characters,
 * adds an optional contact and up to five images, then submits. Images come from ImagePicker when
 * the major Android release is below 13, and otherwise from the system content picker, whose
 * result is re-encoded to a JPEG in a cache folder. The image list keeps an "add" placeholder at
 * index 0 while it holds fewer than five entries. Submitting strips the placeholder, uploads the
 * images one at a time driven by EventBus results, joins the returned URLs with commas and sends
 * everything through HttpUtils. The result event shows a toast and closes the screen on success.
 */
package com.renralix.daysmatter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renralix.daysmatter.R;
import com.renralix.daysmatter.adapter.FeedbackImgAdapter;
import com.renralix.daysmatter.base.MyBaseActivity;
import com.renralix.daysmatter.dialog.AdComplaintDialog;
import com.renralix.daysmatter.dialog.LoadingDialog;
import com.renralix.daysmatter.dialog.YesNoDialog;
import com.renralix.daysmatter.event.AddImageEvent;
import com.renralix.daysmatter.event.FeedbackResultEvent;
import com.renralix.daysmatter.event.RemoveImageEvent;
import com.renralix.daysmatter.event.UploadResultEvent;
import com.renralix.daysmatter.listener.OnYesNoListener;
import com.renralix.daysmatter.receiver.utils.GlideLoader;
import com.renralix.daysmatter.receiver.utils.HttpUtils;
import com.renralix.daysmatter.receiver.utils.SPUtils;
import com.renralix.daysmatter.receiver.utils.UploadUtils;
import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedbackNewActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * The four category labels; the selected label's text becomes the submitted feedback type.
     */
    TextView type_0_tv,type_1_tv,type_2_tv,type_3_tv;
    private TextView tvMessageNumber;
    private EditText edtContact;
    private EditText edtMessage;
    //反馈类型
    private String feedbackType =null;
    /**
     * -1 means no category has been chosen; 0 to 3 index the labels above.
     */
    private int feedbackTypeSelect = -1;
    private LoadingDialog loadingDialog;
    private RecyclerView img_rv;
    private FeedbackImgAdapter imgAdapter;
    /**
     * Holds only the initial placeholder; after the first image change the adapter is given
     * mImageList instead.
     */
    private List<String> imageList;
    /**
     * Image paths shown in the grid, with the "add" placeholder at index 0 while fewer than five
     * images are held.
     */
    private ArrayList<String> mImageList =new ArrayList<>();
    /**
     * Major part of the Android release string, not the API level.
     */
    private int sdkVersion;
    private YesNoDialog yesNoDialog;
    private AdComplaintDialog adComplaintDialog;
    private ActivityResultLauncher<String> mGalleryLauncher;
    @Override
    protected int getViewId() {
        // Layout supplied through the getViewId hook.
        return R.layout.activity_feedback_new;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; the @Subscribe methods below receive events only
        // while this activity is registered.
        EventBus.getDefault().register(this);
        //-----------------数据-------------------
        String sdk = Build.VERSION.RELEASE;
        // Keeps only the text before the first dot, so "12.1" gives 12 and "13" gives 13.
        sdkVersion = Integer.parseInt(sdk.contains(".")?sdk.substring(0,sdk.indexOf(".")):sdk);
        // 相册选择图片
        mGalleryLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> handleGalleryResult(uri));
        //-----------------视图-------------------
        initView();
    }
    @OnClick(R.id.back_iv)
    public void backClick(){
        finish();
    }

    private void initView() {
        loadingDialog = new LoadingDialog(this);
        // Shown before the system picker is launched; confirming opens the picker and stores a
        // flag so that addImageEvent launches the picker directly from then on.
        yesNoDialog = new YesNoDialog(this, new OnYesNoListener() {
            @Override
            public void onConfirm() {
                mGalleryLauncher.launch("image/*");
                SPUtils.getInstance().setFeedbackImagePermission(true);
            }

            @Override
            public void onCancel() {
                restoreAddTile();
            }
        });
        adComplaintDialog = new AdComplaintDialog(this);
        tvMessageNumber =findViewById(R.id.tv_message_number);
        edtContact =findViewById(R.id.edt_contact);
        edtContact.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        edtMessage =findViewById(R.id.edt_message);
        edtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is taken after each edit. Deleting the excess inside afterTextChanged
                // triggers this watcher again, so typing past the limit briefly shows, for
                // example, 203/200 and then 200/200 once the text is cut back.
                int number = s.length();
                tvMessageNumber.setText(number+"/200");
                if(number>200){
                    s.delete(200, number);
                }
            }
        });
        findViewById(R.id.btn_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adComplaintDialog.show();
            }
        });
        type_0_tv =findViewById(R.id.type_0_tv);
        type_0_tv.setOnClickListener(this);
        type_1_tv =findViewById(R.id.type_1_tv);
        type_1_tv.setOnClickListener(this);
        type_2_tv =findViewById(R.id.type_2_tv);
        type_2_tv.setOnClickListener(this);
        type_3_tv =findViewById(R.id.type_3_tv);
        type_3_tv.setOnClickListener(this);
        //---------------------------------图片选择
        img_rv =findViewById(R.id.img_rv);
        // Four columns, so a full list of five entries wraps onto a second row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4);
        img_rv.setLayoutManager(gridLayoutManager);
        imgAdapter = new FeedbackImgAdapter(this);
        img_rv.setAdapter(imgAdapter);
        imageList = new ArrayList<>();
        // Starts with only the placeholder so the grid shows the add tile.
        imageList.add("add");
        imgAdapter.setList(imageList);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Commit turns the selected label's text into feedbackType; with no selection it keeps its
        // initial null.
        if(id==R.id.btn_commit){
            if(feedbackTypeSelect>-1){
                switch (feedbackTypeSelect){
                    case 0:
                        feedbackType = type_0_tv.getText().toString();
                        break;
                    case 1:
                        feedbackType = type_1_tv.getText().toString();
                        break;
                    case 2:
                        feedbackType = type_2_tv.getText().toString();
                        break;
                    case 3:
                        feedbackType = type_3_tv.getText().toString();
                        break;
                }
            }
            uploadFeedbackImages();
        }
        // Tapping a label records its index and repaints all four labels.
        if(id==R.id.type_0_tv){
            feedbackTypeSelect = 0;
            feedbackTypeChange();
        }else if(id==R.id.type_1_tv){
            feedbackTypeSelect = 1;
            feedbackTypeChange();
        }else if(id==R.id.type_2_tv){
            feedbackTypeSelect = 2;
            feedbackTypeChange();
        }else if(id==R.id.type_3_tv){
            feedbackTypeSelect = 3;
            feedbackTypeChange();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            //处理返回事件
            finish();
        }
        // Returns true for every item, so every menu selection is consumed here.
        return true;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void feedbackResultEvent(FeedbackResultEvent bean){
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Toast.makeText(this,bean.getMessage(),Toast.LENGTH_SHORT).show();
        // Only a successful submission closes the screen; on failure the form stays filled for
        // another try.
        if(bean.isSuccess()){
            finish();
        }
    }
    private void feedbackTypeChange() {
        // All four labels are reset to the unselected style first and then only the chosen one is
        // highlighted, so exactly one label stays highlighted.
        type_0_tv.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_eeeeee));
        type_0_tv.setTextColor(getResources().getColor(R.color.color_101010));
        type_1_tv.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_eeeeee));
        type_1_tv.setTextColor(getResources().getColor(R.color.color_101010));
        type_2_tv.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_eeeeee));
        type_2_tv.setTextColor(getResources().getColor(R.color.color_101010));
        type_3_tv.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_eeeeee));
        type_3_tv.setTextColor(getResources().getColor(R.color.color_101010));
        switch (feedbackTypeSelect){
            case 0:
                type_0_tv.setBackground(getResources().getDrawable(R.drawable.bg_btn_classify_add));
                type_0_tv.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                type_1_tv.setBackground(getResources().getDrawable(R.drawable.bg_btn_classify_add));
                type_1_tv.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                type_2_tv.setBackground(getResources().getDrawable(R.drawable.bg_btn_classify_add));
                type_2_tv.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                type_3_tv.setBackground(getResources().getDrawable(R.drawable.bg_btn_classify_add));
                type_3_tv.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addImageEvent(AddImageEvent event){
        // The placeholder is dropped first; a picked image or a cancelled pick puts it back at
        // index 0 if the list is still below five.
        mImageList.remove("add");
        Log.e("feed_back","sdkVersion "+sdkVersion);
        // Below major release 13, ImagePicker opens with the current paths preselected and a cap
        // of five, and returns through onActivityResult with request code 1121.
        if(sdkVersion<13){
            ImagePicker.getInstance()
                    .setTitle("图片选择")
                    .showCamera(false)
                    .showImage(true)
                    .showVideo(false)
                    .setSingleType(true)
                    .setMaxCount(5)
                    .setImagePaths(mImageList)
                    .setImageLoader(new GlideLoader())
                    .start(this,1121);
        }else{
            // The confirmation dialog is shown only until the user first accepts it.
            if(!SPUtils.getInstance().getFeedbackImagePermission()){
                yesNoDialog.show();
                yesNoDialog.setTitle("当前操作会访问手机图片资源，是否确定？");
            }else{
                mGalleryLauncher.launch("image/*");
            }
        }
    }
    /**
     * 处理相册选择后的结果
     * @param imageUri 选择的图片Uri
     */
    private void handleGalleryResult(Uri imageUri) {
        if (imageUri != null) {
            // 获取选择的图片
            try {
                Bitmap selectedImage = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                // 将选择的图片保存为本地文件
                String path = getImagePath(selectedImage);
                Log.d("feed_back","-------------> "+path);
                //显示其照片
                if(!TextUtils.isEmpty(path)){
                    // The new path is appended after the others. For example, [p1] becomes ["add",
                    // p1]. With four images held, the placeholder is removed, p5 is appended and
                    // the size of 5 leaves the placeholder out.
                    mImageList.add(path);
                    if(mImageList.size()<5){
                        mImageList.add(0,"add");
                    }
                imgAdapter.setList(mImageList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            restoreAddTile();
        }
    }

    /**
     * A cancelled pick puts the "add" placeholder back at index 0 while the list is below five,
     * as a successful pick does.
     */
    private void restoreAddTile() {
        if (mImageList.size() < 5 && !mImageList.contains("add")) {
            mImageList.add(0, "add");
        }
        imgAdapter.setList(mImageList);
    }
    private String getImagePath(Bitmap selectedImage) {
        // The file name is the current time in milliseconds inside the cache folder, so each pick
        // gets its own file.
        String name = getImagePath(this) + new Date().getTime() + ".jpg";
        File saveImg = new File(name);
        OutputStream out = null;
        try {
            out = new FileOutputStream(saveImg);
            // The whole bitmap is re-encoded as JPEG at quality 100, whatever the source format
            // was.
            selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return name;
    }

    /**
     * 获取图片缓存文件夹
     * 如果有SD卡，图片缓存文件夹根目录就是SD卡
     * 如果没有SD卡，图片缓存文件夹根目录就是内部存储空间
     *
     * @param context
     * @return 根目录路径
     */
    private String getImagePath(Context context) {

        String cache_imagePath;
// 检查是否存在SD卡
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            // The external cache is used when external storage is mounted or built in. The path
            // ends with a separator so a file name can be appended directly.
            cache_imagePath = context.getExternalCacheDir().getPath() + File.separator + "feed_back" + File.separator;

        } else {
            cache_imagePath = context.getCacheDir().getPath() + File.separator + "feed_back" + File.separator;

        }
        File file = new File(cache_imagePath);
        // mkdirs also creates any missing parent folders.
        if (!file.exists()) {
            file.mkdirs();
        }
        return cache_imagePath;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeImageEvent(RemoveImageEvent bean){
        mImageList.remove(bean.getPosition());
        // After a removal the list is below five again, so the placeholder is restored unless it
        // is already first.
        if(mImageList.size()<5){
            if(!mImageList.get(0).equals("add")){
                mImageList.add(0,"add");
            }
        }
        imgAdapter.setList(mImageList);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the ImagePicker path returns here; the system picker reports through
        // mGalleryLauncher.
        if(sdkVersion<13){
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 1121:
                        //返回已选择图片数据
                        mImageList = data.getStringArrayListExtra("selectItems");
                        if(mImageList.size()<5){
                            mImageList.add(0,"add");
                        }
                        imgAdapter.setList(mImageList);
                        break;

                    default:
                        break;
                }
            } else {
                restoreAddTile();
            }
        }
    }

    private void uploadFeedbackImages() {
        String message = edtMessage.getText().toString();
        // Empty text stops the submission before anything is uploaded or the loading dialog
        // appears.
        if(TextUtils.isEmpty(message)){
            Toast.makeText(this,"请编辑意见与建议",Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        // Reset on each submission so a second attempt starts with no URLs from the first.
        uplodIndex = 0;
        urls = "";
        if(mImageList.size()>0){
            // Strips the placeholder so only real image paths are uploaded.
            if(mImageList.get(0).equals("add")) {
                mImageList.remove("add");
            }
        }
        // With no images the feedback is sent at once with empty urls. Otherwise only the first
        // upload starts here, and uploadResultEvent drives the rest.
        if(mImageList.size()>0){
            upload(mImageList.get(uplodIndex));
        }else{
            String contact = edtContact.getText().toString();
            HttpUtils.getInstance().feedback(this,message,feedbackType,contact,urls);
        }
    }

    /**
     * Index in mImageList of the image whose upload is in progress.
     */
    private int uplodIndex = 0 ;

    private void upload(String path) {
        Log.d("feed_back","path "+path);
        UploadUtils.getInstance().upload(path);
    }

    /**
     * Comma-joined URLs of the uploaded images, in list order.
     */
    private String urls;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadResultEvent(UploadResultEvent bean){
        // Events without a URL are ignored, so the chain advances only when a URL arrives.
        if(bean!=null && !TextUtils.isEmpty(bean.getUrl())){
                urls+=bean.getUrl();
                // A comma is added only when more images follow. With three images, urls becomes
                // "u0," then "u0,u1," and finally "u0,u1,u2", after which the last branch submits.
                if(uplodIndex<mImageList.size()-1){
                    urls+=",";
                }
                Log.d("upload_feedback","url "+bean.getUrl()+" , index "+uplodIndex);
                //上传多张图
                if(uplodIndex<mImageList.size()-1){
                    uplodIndex++;
                    upload(mImageList.get(uplodIndex));
                }else{
                    loadingDialog.dismiss();
                    Log.d("upload_feedback","上传完成");
                    // The message is read again at submit time, so edits made during the upload
                    // are included, and a box emptied in the meantime stops the submission.
                    String message = edtMessage.getText().toString();
                    if(TextUtils.isEmpty(message)){
                        Toast.makeText(this,"请编辑意见与建议",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String contact = edtContact.getText().toString();
                    HttpUtils.getInstance().feedback(this,message,feedbackType,contact,urls);
                }
        }
    }
}
