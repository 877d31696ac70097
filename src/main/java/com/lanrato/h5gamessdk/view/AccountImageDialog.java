/*
 * A dialog that shows an account name and password, then saves a picture of its own window to a
 * file and adds it to the gallery. Its title switches between saving, success and error states.
 * The dialog cannot be cancelled. showDialog shows it and posts the capture work to mHandler. That
 * work reports MSG_OK or MSG_ERROR back to the same handler, whose callback inserts the image into
 * MediaStore and asks for a media scan. onCreate must run before showDialog or setAccountInfo,
 * because the handler and the views are created there. The OK button runs the dismiss callback if
 * one is set, then dismisses.
 */
package com.lanrato.h5gamessdk.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrato.h5gamessdk.manager.AccountManager;
import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.branefen.baselibs.images.BitmapUtils;
import com.branefen.baselibs.images.FileUtils;
import com.branefen.baselibs.utils.CommonUtils;
import com.branefen.baselibs.utils.Logger;
import com.branefen.baselibs.utils.ResourceMan;

import java.io.File;
import java.io.FileNotFoundException;

public class AccountImageDialog extends BaseDialog implements android.view.View.OnClickListener {

    /**
     * State codes for setTipsState; each one picks a title string and a left icon for the title
     * view.
     */
    public static final int STATE_SAVING = 0;
    public static final int STATE_SAVE_OK = 1;
    public static final int STATE_SAVE_ERROR = -1;

    /**
     * Message codes sent from the capture Runnable to the handler callback.
     */
    private static final int MSG_OK = 100 ;
    private static final int MSG_ERROR = -100 ;

    public static final String TIPS_ACCOUNTINFO_SAVING = "帐号截图自动保存到相册中..";
    public static final String TIPS_ACCOUNTINFO_SAVE_OK = "图片保存成功！";
    public static final String TIPS_ACCOUNTINFO_SAVE_OK_TIPS = "若此图片自动保存失败，您可自行截图保存至相册";
    public static final String TIPS_ACCOUNTINFO_SAVE_ERROR = "图片保存失败！请截屏保存";
    
    private View rootView;

    private LogoView logoImg;
    private TextView accountTextView;
    private TextView pwdTextView;

    private TextView titleTextView;
    private View okView;
    
    /**
     * Created in onCreate with the looper of the thread running onCreate, so the capture Runnable
     * and the result messages run on that same thread.
     */
    private Handler mHandler;
    
    /**
     * The constructor's context, used to build FileUtils when saving the bitmap.
     */
    private Context mContext;

    public View getRootView() {
        return rootView;
    }

    public AccountImageDialog(Context context) {
        super(context, ResourceMan.getStyleId(context, SDKAppManager.getInstance().getResName("SDK_DIALOG_STYLE")));
        
        mContext = context;
    }

    public AccountImageDialog(Context context, int themeResId) {
        super(context, ResourceMan.getStyleId(context, SDKAppManager.getInstance().getResName("SDK_DIALOG_STYLE")));
        
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first, because it inflates rootView, which setContentView then
        // installs.
        initView();

        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        
        mHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if( msg.what == MSG_OK ){
					final String filePath = (String) msg.obj;
					Logger.i("保存截图成功:" + filePath);
					setTipsState(AccountImageDialog.STATE_SAVE_OK);
					
					// With MSG_OK, obj holds the non-empty path from saveBitmap. The empty check
					// only guards a message that carries no path. Returning false lets the
					// Handler's own handleMessage also see it.
					if ( TextUtils.isEmpty(filePath)) {
						CommonUtils.showToast(getContext() , "图片保存失败，请开启[存储权限]后重试!");
						return false;
					}

					try {
						// The substring keeps the leading separator: "/sdcard/Pictures/a.png"
						// gives "/a.png". A path with no separator makes lastIndexOf return -1,
						// and substring(-1) throws; the catch below absorbs that.
						String fileName = filePath.substring(filePath.lastIndexOf(File.separator));
						Logger.d("onImageLoaded ，fileName：" + fileName);
						// Adds the saved file to the system image store, titled fileName and with
						// no description. A failure is only printed, and the scan request still
						// runs.
						MediaStore.Images.Media.insertImage(getContext().getApplicationContext()
								.getContentResolver(), filePath, fileName, null);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Kept in its own try so the media scan is still requested when the insert
					// above fails.
					try {
						// 最后通知图库更新
						getContext().getApplicationContext().sendBroadcast(
								new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
										.parse("file://" + filePath)));
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}else{
					// Covers MSG_ERROR, including the empty message sent when the capture throws.
					Logger.i("帐号截图自动保存失败，请手动截屏保存！");
					setTipsState(AccountImageDialog.STATE_SAVE_ERROR);
				}
				
				// True marks the message as handled, so Handler.handleMessage is not called.
				return true;
			}
		});
    }

    public void setAccountInfo(String account, String pwd) {
        // The views exist only after onCreate; values set before that are dropped without notice.
        if (accountTextView != null && pwdTextView != null) {
            accountTextView.setText(account);
            pwdTextView.setText(pwd);
        }
    }

    public void setTips(String titleTips) {
        if (titleTextView != null) {
            titleTextView.setText(titleTips);
        }
    }

    private void initView(){
        // The layout name is resolved through SDKAppManager and inflated without a parent, then
        // installed in onCreate.
        rootView = LayoutInflater.from(getContext()).inflate(ResourceMan.getLayoutId(getContext(), SDKAppManager.getInstance().getResName("SDK_DIALOG_SAVE_ACCOUNT")), null, false);
        titleTextView = (TextView) findView("text_dialog_title");
        accountTextView = (TextView) findView("text_save_account_account");
        pwdTextView = (TextView) findView("text_save_account_pwd");
        okView = (Button) findView("btn_ok");

        logoImg = (LogoView) findView("iv_sdk_logo");
        // The logo is shown or hidden according to AccountManager's setting.
        logoImg.setVisibility(AccountManager.getInstance().isShowLogo()?View.VISIBLE:View.GONE);
        okView.setOnClickListener(this);

        setCanceledOnTouchOutside(false);

    }

    private View findView(String res){
        // Looks up an id by its resource name at runtime and searches only inside rootView.
        return rootView.findViewById(ResourceMan.getResourceId(rootView.getContext(), res));
    }

    @Override
    public void onClick(View v) {
        if (v == okView) {
        	pop();
        }
    }
    private void pop(){
    	if(dismissListn != null){
    		dismissListn.onDismiss();
    	}
        dismiss();
    }

    public void setTipsState( int state ){
        // All three drawable ids are looked up on every call, whichever one is used.
        int res_id_ok = ResourceMan.getDrawableId(getContext(), SDKAppManager.getInstance().getResName("SDK_ICON_OK"));
        int res_id_error = ResourceMan.getDrawableId(getContext(), SDKAppManager.getInstance().getResName("SDK_ICON_ERROR"));
        int res_id_saving = ResourceMan.getDrawableId(getContext(), SDKAppManager.getInstance().getResName("SDK_DRAWABLE_LOADING"));
        
        String titleTips = "";
        // Only the three STATE_ constants set an icon; any other state leaves -1 here, which
        // getDrawable below cannot resolve.
        int res_id_icon = -1;

        switch (state){
            case STATE_SAVE_OK:
                titleTips = TIPS_ACCOUNTINFO_SAVE_OK;
                res_id_icon =res_id_ok;
                break;
            case STATE_SAVE_ERROR:
                titleTips = TIPS_ACCOUNTINFO_SAVE_ERROR;
                res_id_icon = res_id_error;
                break;
            case STATE_SAVING:
                titleTips = TIPS_ACCOUNTINFO_SAVING;
                res_id_icon = res_id_saving;
                break;
        }

        if(  titleTextView != null){

            Drawable drawableLeft = getContext().getResources().getDrawable(res_id_icon);
            titleTextView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft,null,null,null);
            // Sets 20 pixels of space between the icon and the title text.
            titleTextView.setCompoundDrawablePadding(20);

            titleTextView.setText(titleTips);
        }

    }

    public void showDialog(){
    	// Shows the dialog only if it is hidden. A repeated call still posts another capture and
    	// saves another file.
    	if (!isShowing()) {
			show();
		}
    	
        // Posting puts the capture in a later message on the handler's thread, after show() has
        // returned, instead of running it inside this call.
        mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				Logger.i("开始处理保存图片逻辑");
				try {
					FileUtils fileUtils = new FileUtils( mContext );
					// Captures the window's decor view, so the picture includes the title,
					// account, password and button.
					Bitmap accountImgBitmap = BitmapUtils.convertViewToBitmap(getWindow().getDecorView());
					// The name is the app name, a fixed marker and the current time in
					// milliseconds, so each save gets a distinct file.
					String fileName = CommonUtils.getAppName(getContext()) + "_帐号截图" + System.currentTimeMillis();
					String saveFileName = fileUtils.saveBitmap(fileName, accountImgBitmap);
					
					Message msg = new Message();
					// saveBitmap returns an empty result on failure, which becomes MSG_ERROR;
					// either way the result travels as obj.
					if( !TextUtils.isEmpty( saveFileName ) ){
						msg.what = MSG_OK ;
					}else{
						msg.what = MSG_ERROR ;
					}
					msg.obj = saveFileName ;
					mHandler.sendMessage(msg);
					
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception sends MSG_ERROR with no obj, which takes the handler's error
					// branch.
					mHandler.sendEmptyMessage( MSG_ERROR );
				}
			}
		});
        
       
    }

    public interface DialogDismissCallback{
    	void onDismiss();
    }
    
    private DialogDismissCallback dismissListn;

}
