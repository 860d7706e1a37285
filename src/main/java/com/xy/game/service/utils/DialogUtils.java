/*
 * Builds and shows the app's modal dialogs. Each show method makes a Dialog through createDialog,
 * inflates a layout into it, wires button listeners that act and then dismiss, and shows it.
 * Loading spinners and network-error dialogs are also kept in two static maps, so a later
 * dismissLoading (by type string) or dismissError (by owning object) can find and close them. The
 * three showNetWifiTips overloads share one download start path: look up or create a DownloadInfo
 * in DownloadManager's saved map, mark it waiting, notify listeners, run a DownloadTask on the
 * thread pool and record the task under the same key.
 */
package com.xy.game.service.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xy.game.R;
import com.xy.game.service.bean.DiscountNumBean;
import com.xy.game.service.bean.DownloadInfo;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.service.bean.InitBean;
import com.xy.game.service.bean.JfExchangeBean;
import com.xy.game.service.bean.PlatfromGame;
import com.xy.game.service.manager.DownloadManager;
import com.xy.game.service.manager.MyThreadPoolManager;
import com.xy.game.ui.activity.GameDetailActivity2020;
import com.xy.game.ui.activity.RealNameActivity;
import com.xy.game.ui.activity.RechargeActivity;
import com.xy.game.ui.activity.SetPayPwdActivity;
import com.xy.game.ui.base.BaseHolder;
import com.xy.game.ui.base.ReyBaseHolder;
import com.xy.game.ui.holder.DownloadHolder;
import com.xy.game.ui.widget.ForceUpdateDialog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * All members are static; the two caches are shared by every caller in the process.
 */
public class DialogUtils {
	/**
	 * Keyed by the caller's type string; a second showLoading with the same type dismisses the
	 * earlier dialog before storing the new one.
	 */
	private static ConcurrentHashMap<String,Dialog> loadingCache = new ConcurrentHashMap<String,Dialog>();
	/**
	 * Keyed by the hosting activity for fragments and by the object itself otherwise; an entry
	 * blocks a second error dialog for the same key.
	 */
	private static ConcurrentHashMap<Object,Dialog> errorCache = new ConcurrentHashMap<Object,Dialog>();

	/**
	 * 显示loading 页面
	 * @param context
	 * @param type
	 */
	public static void showLoading(Object context,String type){
		Dialog dialog = null;
		// A Fragment owner is resolved to its host activity to build the dialog. Any other object
		// is cast to FragmentActivity, so passing something else throws ClassCastException.
		if(isFragment(context)){
			dialog = createDialog(((Fragment)context).getActivity(),R.style.Dialog_Loading);
		}else{
			dialog = createDialog(((FragmentActivity)context),R.style.Dialog_Loading);
		}
		// The old dialog of the same type is closed before put, so one spinner exists per type.
		// Doing it after put would dismiss the new dialog instead.
		dismissLoading(type);
		loadingCache.put(type, dialog);
		View view =  View.inflate(UiUtils.getContext(), R.layout.loading_dialog, null);
		ImageView loading = view.findViewById(R.id.loading);
		Animation operatingAnim = AnimationUtils.loadAnimation(UiUtils.getContext(), R.anim.image_xuan_zhuan);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        if(operatingAnim != null){
            loading.startAnimation(operatingAnim);
        }
		dialog.setContentView(view);
		// Outside touches do not close the spinner; it is meant to stay until dismissLoading is
		// called with the same type.
		dialog.setCanceledOnTouchOutside(false);
		// A freshly created dialog is not showing yet, so this check always passes here and in the
		// other show methods.
		if(!dialog.isShowing()){
			dialog.show();
		}
	}

	/**
	 * 关闭loading
	 * @param type
	 */
	public static void dismissLoading(String type){
		// An unknown or already dismissed type finds no entry and does nothing, so repeated calls
		// after the first are no-ops.
		Dialog dialog = loadingCache.get(type);
		if(dialog != null){
			// The entry is removed before dismiss, so it is gone even if dismiss throws; that
			// exception is only printed.
			loadingCache.remove(type);
			try{
				dialog.dismiss();
			}catch (Exception e){
				 e.printStackTrace();
			}

		}
	}


	/**
	 * 实名认证提示
	 * @param context
	 */
	public static void showRealNameTipDialog(Activity context){
		// A new dialog is built on every call, so two calls stack two copies; nothing here checks
		// for an existing one.
		final Dialog jurisdictionDialog = DialogUtils.createDialog(context, R.style.Dialog_Common);
        View view = View.inflate(jurisdictionDialog.getContext(), R.layout.dialog_real_name_tip, null);
        jurisdictionDialog.setContentView(view);
        jurisdictionDialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.close_real_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jurisdictionDialog.dismiss();
            }
        });
        view.findViewById(R.id.wait_goto_auth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				jurisdictionDialog.dismiss();
            }
        });
        view.findViewById(R.id.goto_auth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// The dialog closes only after startAty returns. If starting the activity throws,
				// the dialog stays open and the exception message is shown as a toast.
				try {
					IntentUtils.startAty(context, RealNameActivity.class);
					jurisdictionDialog.dismiss();
				}catch (Exception e){
					ToastUtils.custom(e.getMessage());
				}
            }
        });
		if(!jurisdictionDialog.isShowing()){
			jurisdictionDialog.show();
		}
	}

	/**
	 * 设置支付密码
	 * @param context
	 */
	public static void showPayPwdTipDialog(Activity context){
		final Dialog jurisdictionDialog = DialogUtils.createDialog(context, R.style.Dialog_Common);
		View view = View.inflate(jurisdictionDialog.getContext(), R.layout.dialog_set_pay_pwd, null);
		jurisdictionDialog.setContentView(view);
		jurisdictionDialog.setCanceledOnTouchOutside(false);
		view.findViewById(R.id.cancle_set).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jurisdictionDialog.dismiss();
			}
		});
		view.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jurisdictionDialog.dismiss();
			}
		});
		view.findViewById(R.id.goto_set).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This follows the same rule as the real-name tip: on failure the dialog stays
				// open and the message is toasted.
				try {
					IntentUtils.startAty(context, SetPayPwdActivity.class);
					jurisdictionDialog.dismiss();
				}catch (Exception e){
					ToastUtils.custom(e.getMessage());
				}
			}
		});
		if(!jurisdictionDialog.isShowing()){
			jurisdictionDialog.show();
		}
	}

	/**
	 * 如何领取小号介绍
	 * @param context
	 * @param db
	 */
	public static void showHowToGetAccount(Context context,String db){
		final Dialog jurisdictionDialog = DialogUtils.createDialog(context, R.style.Dialog_Common);
		View view = View.inflate(jurisdictionDialog.getContext(), R.layout.dialog_how_to_getaccount, null);
		jurisdictionDialog.setContentView(view);
		// Unlike the tip dialogs, a touch outside closes this one.
		jurisdictionDialog.setCanceledOnTouchOutside(true);
		WebView webView = (WebView) view.findViewById(R.id.account_explain);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setNeedInitialFocus(false);
		webSettings.setSavePassword(false);
		webSettings.setSupportZoom(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// JavaScript and DOM storage are on for the loaded page. LOAD_NO_CACHE makes the WebView
		// fetch the page from the network each time instead of using its cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// db is passed directly to loadUrl, so callers supply the page address in it.
		webView.loadUrl(db);
		view.findViewById(R.id.i_know).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jurisdictionDialog.dismiss();
			}
		});
		if(!jurisdictionDialog.isShowing()){
			jurisdictionDialog.show();
		}
	}
	/**
	 * 更新提示
	 */
	public static void showUpdateTip(Activity context, InitBean data){
		final Dialog jurisdictionDialog = DialogUtils.createDialog(context, R.style.Dialog_Common);
		View view = View.inflate(jurisdictionDialog.getContext(), R.layout.dialog_update_app, null);
		((TextView)view.findViewById(R.id.update_version)).setText(data.getData().getAppVersionName());
		((TextView)view.findViewById(R.id.update_desc)).setText(data.getData().getAppVersionDesc());
		jurisdictionDialog.setContentView(view);
		jurisdictionDialog.setCanceledOnTouchOutside(false);
		// Back and outside touches are both blocked, and the continue button is the only listener
		// set, so it is the only way out; it hands over to ForceUpdateDialog.
		jurisdictionDialog.setCancelable(false);
		view.findViewById(R.id.continue_download_game).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This dialog is dismissed before the ForceUpdateDialog is built from the same
				// InitBean's download URL and shown.
				jurisdictionDialog.dismiss();
				new ForceUpdateDialog(context, data.getData().getAppDownUrl()).show();
			}
		});
		if(!jurisdictionDialog.isShowing()){
			jurisdictionDialog.show();
		}
	}

	/**
	 * 获取折扣小号成功
	 * @param context
	 * @param data
	 */
	public static void showGetDiscountAccountSuccess(RechargeActivity context, DiscountNumBean data){
		final Dialog jurisdictionDialog = DialogUtils.createDialog(context, R.style.Dialog_Common);
		View view = View.inflate(jurisdictionDialog.getContext(), R.layout.dialog_get_discount_account_success, null);
		((TextView)view.findViewById(R.id.game_account)).setText(data.accountName);
		((TextView)view.findViewById(R.id.id)).setText(data.accountId);
		TextView accountPasswordText = view.findViewById(R.id.account_password);
		TextView emailPasswordText = view.findViewById(R.id.email_password);
		accountPasswordText.setText(data.accountPwd);
		emailPasswordText.setText(data.accountMailPwd);
		jurisdictionDialog.setContentView(view);
		LinearLayout id_layout = view.findViewById(R.id.id_layout);
		LinearLayout email_layout = view.findViewById(R.id.email_layout);
		// TextUtils.isEmpty treats null as empty. A missing account id hides the id row, and a
		// missing mail password hides the whole email row.
		if(TextUtils.isEmpty(data.accountId)){
			id_layout.setVisibility(View.GONE);
		}
		if(TextUtils.isEmpty(data.accountMailPwd)){
			email_layout.setVisibility(View.GONE);
		}
		jurisdictionDialog.setCanceledOnTouchOutside(false);
		jurisdictionDialog.setCancelable(false);
		view.findViewById(R.id.use_discount_account).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chosen account goes back to the RechargeActivity before closing; the other
				// two buttons close without choosing anything.
				context.setDisAccoutNum(data);
				jurisdictionDialog.dismiss();
			}
		});

		view.findViewById(R.id.agin_input_account).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jurisdictionDialog.dismiss();
			}
		});

		view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jurisdictionDialog.dismiss();
			}
		});
		if(!jurisdictionDialog.isShowing()){
			jurisdictionDialog.show();
		}
	}

	/**
	 * 显示已经领取的折扣账号
	 */
	public static void showHadDiscountAccount(RechargeActivity context, DiscountNumBean data){
		final Dialog jurisdictionDialog = DialogUtils.createDialog(context, R.style.Dialog_Common);
		View view = View.inflate(jurisdictionDialog.getContext(), R.layout.dialog_had_discount_account, null);
		((TextView)view.findViewById(R.id.game_account)).setText(data.accountName);
		((TextView)view.findViewById(R.id.id)).setText(data.accountId);
		LinearLayout id_layout = view.findViewById(R.id.id_layout);
		// This uses the same hiding rules as showGetDiscountAccountSuccess but a different layout.
		// Hiding rows before setContentView works because the view is already inflated.
		if(TextUtils.isEmpty(data.accountId)){
			id_layout.setVisibility(View.GONE);
		}
		LinearLayout email_layout = view.findViewById(R.id.email_layout);
		if(TextUtils.isEmpty(data.accountMailPwd)){
			email_layout.setVisibility(View.GONE);
		}
		((TextView)view.findViewById(R.id.account_password)).setText(data.accountPwd);
		((TextView)view.findViewById(R.id.email_password)).setText(data.accountMailPwd);
		jurisdictionDialog.setContentView(view);
		jurisdictionDialog.setCanceledOnTouchOutside(false);
		jurisdictionDialog.setCancelable(false);
		view.findViewById(R.id.use_discount_account).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only this button passes the account back to the recharge screen.
				context.setDisAccoutNum(data);
				jurisdictionDialog.dismiss();
			}
		});

		view.findViewById(R.id.agin_input_account).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jurisdictionDialog.dismiss();
			}
		});

		view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jurisdictionDialog.dismiss();
			}
		});
		if(!jurisdictionDialog.isShowing()){
			jurisdictionDialog.show();
		}
	}

	/**
	 * 提示是否删除游戏
	 * @param context
	 */
	public static void showDeleteApkConfirm(Context context, final DownloadHolder holder){
		final Dialog jurisdictionDialog = DialogUtils.createDialog(context, R.style.Dialog_Common);
		View view = View.inflate(jurisdictionDialog.getContext(), R.layout.dialog_confirm_delete_apk, null);
		jurisdictionDialog.setContentView(view);
		jurisdictionDialog.setCanceledOnTouchOutside(false);
		view.findViewById(R.id.tvbutton_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The holder does the deletion; this dialog only asks for confirmation.
				holder.deleteApk();
				jurisdictionDialog.dismiss();
			}
		});
		view.findViewById(R.id.tvbutton_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jurisdictionDialog.dismiss();
			}
		});
		if(!jurisdictionDialog.isShowing()){
			jurisdictionDialog.show();
		}
	}

	/**
	 * 显示一键入群
	 */
	public static void showPlusGroupTip(Context context, String QQGroupNumber, String customQqGroupKey){
		final Dialog jurisdictionDialog = DialogUtils.createDialog(context, R.style.Dialog_Common);
		View view = View.inflate(jurisdictionDialog.getContext(), R.layout.dialog_one_bond_plus_group, null);
		jurisdictionDialog.setContentView(view);
		jurisdictionDialog.setCanceledOnTouchOutside(true);
		((TextView)view.findViewById(R.id.qq_group_number)).setText(QQGroupNumber);
		view.findViewById(R.id.close_plus_group).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jurisdictionDialog.dismiss();
			}
		});
		view.findViewById(R.id.plus_qq_group).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddQqAndQqgroup.addQQGroup(context,customQqGroupKey);
				jurisdictionDialog.dismiss();
			}
		});
		if(!jurisdictionDialog.isShowing()){
			jurisdictionDialog.show();
		}
	}

	//提示网络
	public static void showNetWifiTips(final Context context,String gameSize, final DownloadManager downloadManager, GameInfoBean commonData){
		final Dialog jurisdictionDialog = DialogUtils.createDialog(context, R.style.Dialog_Common);
		View view = View.inflate(jurisdictionDialog.getContext(), R.layout.dialog_net_wifi_tip_2, null);
		TextView update_desc = view.findViewById(R.id.update_desc);
		TextView continue_download_game = view.findViewById(R.id.continue_download_game);
		// gameSize is shown as given inside full-width brackets; no unit or formatting is added
		// here.
		update_desc.setText("（游戏大小："+gameSize+"）");
		jurisdictionDialog.setContentView(view);
		jurisdictionDialog.setCanceledOnTouchOutside(false);
		// Neither back nor an outside touch closes this dialog; the user must press continue or
		// give up.
		jurisdictionDialog.setCancelable(false);
		continue_download_game.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This overload keys the saved info and task maps by package name. A second start
				// for the same package reuses the DownloadInfo already saved rather than creating
				// one.
				DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(commonData.getPackageName());
				if (downloadInfo == null) {
					downloadInfo = DownloadInfo.createFromAppInfo(commonData);
					DownloadManager.getInstance().mSavedDownloadInfo.put(commonData.getPackageName(), downloadInfo);
				}
				// STATE_WAITING is set before the change is announced so listeners see the new state,
				// and the task is registered under the same key as the info.
				downloadInfo.currentState = DownloadManager.STATE_WAITING;
				DownloadManager.getInstance().notifyDownloadStateChange(downloadInfo);
				// DownloadTask is an inner class of DownloadManager, so it is created through the
				// singleton instance.
				DownloadManager.DownloadTask downloadTask = DownloadManager.getInstance().new DownloadTask(downloadInfo);
				MyThreadPoolManager.getInstance().execute(downloadTask);
				DownloadManager.getInstance().mSavedDownloadTask.put(commonData.getPackageName(), downloadTask);

				jurisdictionDialog.dismiss();
			}
		});

		view.findViewById(R.id.give_up_download).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Giving up changes no state. It only re-sends the current state of any saved info
				// to listeners, and does nothing when none is saved.
				DownloadInfo downloadInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(commonData.getPackageName());
				if (downloadInfo != null) {
					// This uses the downloadManager argument, while the continue path uses
					// DownloadManager.getInstance(). The two reach the same listeners only if
					// callers pass the singleton.
					downloadManager.notifyDownloadStateChange(downloadInfo);
				}
				jurisdictionDialog.dismiss();
			}
		});
		if(!jurisdictionDialog.isShowing()){
			jurisdictionDialog.show();
		}
	}


	//提示网络
	public static void showNetWifiTips(final Context context, String gameSize, final DownloadManager downloadManager, DownloadInfo downloadInfo){
		final Dialog jurisdictionDialog = DialogUtils.createDialog(context, R.style.Dialog_Common);
		View view = View.inflate(jurisdictionDialog.getContext(), R.layout.dialog_net_wifi_tips, null);
		TextView update_desc = view.findViewById(R.id.update_desc);
		TextView continue_download = view.findViewById(R.id.continue_download);
		update_desc.setText("（游戏大小："+gameSize+"）");
		jurisdictionDialog.setContentView(view);
		jurisdictionDialog.setCanceledOnTouchOutside(false);
		jurisdictionDialog.setCancelable(false);
		continue_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This overload keys the maps by downloadInfo.id. When nothing is saved under that
				// id, the passed object itself is stored and used, so its fields are changed in
				// place.
				DownloadInfo mInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(downloadInfo.id);
				if (mInfo == null) {
					mInfo = downloadInfo;
					downloadManager.mSavedDownloadInfo.put(downloadInfo.id, mInfo);
				}
				mInfo.currentState = DownloadManager.STATE_WAITING;
				DownloadManager.getInstance().notifyDownloadStateChange(mInfo);
				DownloadManager.DownloadTask downloadTask = DownloadManager.getInstance().new DownloadTask(mInfo);
				MyThreadPoolManager.getInstance().execute(downloadTask);
				DownloadManager.getInstance().mSavedDownloadTask.put(downloadInfo.id, downloadTask);

				jurisdictionDialog.dismiss();
			}
		});

		view.findViewById(R.id.give_up_download).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the other overloads, giving up notifies with the passed downloadInfo
				// directly, even if a different object is saved under its id.
				downloadManager.notifyDownloadStateChange(downloadInfo);
				jurisdictionDialog.dismiss();
			}
		});
		if(!jurisdictionDialog.isShowing()){
			jurisdictionDialog.show();
		}
	}

	//提示网络
	public static void showNetWifiTips(final Context context,String gameSize, final DownloadManager downloadManager, PlatfromGame downloadInfo){
		final Dialog jurisdictionDialog = DialogUtils.createDialog(context, R.style.Dialog_Common);
		View view = View.inflate(jurisdictionDialog.getContext(), R.layout.dialog_net_wifi_tips, null);
		TextView update_desc = view.findViewById(R.id.update_desc);
		TextView continue_download = view.findViewById(R.id.continue_download);
		update_desc.setText("（游戏大小："+gameSize+"）");
		jurisdictionDialog.setContentView(view);
		jurisdictionDialog.setCanceledOnTouchOutside(false);
		jurisdictionDialog.setCancelable(false);
		continue_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This overload keys the maps by getPlatfromGameId(), and a missing entry is built
				// from the PlatfromGame with createFromAppInfo.
				DownloadInfo 	mInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(downloadInfo.getPlatfromGameId());
				if(mInfo == null){
					mInfo = DownloadInfo.createFromAppInfo(downloadInfo);
					downloadManager.mSavedDownloadInfo.put(downloadInfo.getPlatfromGameId(),mInfo);
				}
				mInfo.currentState = DownloadManager.STATE_WAITING ;
				DownloadManager.getInstance().notifyDownloadStateChange(mInfo);
				DownloadManager.DownloadTask downloadTask = DownloadManager.getInstance().new DownloadTask(mInfo);
				MyThreadPoolManager.getInstance().execute(downloadTask);
				DownloadManager.getInstance().mSavedDownloadTask.put(downloadInfo.getPlatfromGameId(),downloadTask);
				jurisdictionDialog.dismiss();
			}
		});

		view.findViewById(R.id.give_up_download).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// As in the GameInfoBean overload, giving up only re-announces a saved entry and
				// does nothing when none exists.
				DownloadInfo 	mInfo = DownloadManager.getInstance().mSavedDownloadInfo.get(downloadInfo.getPlatfromGameId());
				if(mInfo!=null) {
					downloadManager.notifyDownloadStateChange(mInfo);
				}
				jurisdictionDialog.dismiss();
			}
		});
		if(!jurisdictionDialog.isShowing()){
			jurisdictionDialog.show();
		}
	}

	/**
	 * 首页广告弹窗
	 * @param context
	 * @param img 广告图
	 * @param type 广告类型，app_game 打开游戏详情，其它交给 OpenWebUtils
	 * @param data 游戏id 或链接
	 */
	public static void showAdver(Activity context, String img, String type, String data){
		final Dialog jurisdictionDialog = DialogUtils.createDialog(context, R.style.Dialog_Common);
		View view = View.inflate(jurisdictionDialog.getContext(), R.layout.dialog_adver, null);
		ImageView adverImage = view.findViewById(R.id.adver_image);
		ImageUtils.setNormalImage(img, adverImage);
		jurisdictionDialog.setContentView(view);
		// The dialog closes only through the close button or a tap on the image.
		jurisdictionDialog.setCanceledOnTouchOutside(false);
		view.findViewById(R.id.close_adver).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jurisdictionDialog.dismiss();
			}
		});
		adverImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The constant-first equals keeps a null type from throwing. For example, type
				// "app_game" with data "123" opens GameDetailActivity2020 with gameId "123". Any
				// other type treats data as a link and forwards type to OpenWebUtils.
				if ("app_game".equals(type)) {
					IntentUtils.startAty(context, GameDetailActivity2020.class, "gameId", data);
				} else {
					OpenWebUtils.startWebActivity(context, data, "", type);
				}
				jurisdictionDialog.dismiss();
			}
		});
		if(!jurisdictionDialog.isShowing()){
			jurisdictionDialog.show();
		}
	}

	/**
	 * 显示领取到的礼包码
	 * @param context
	 * @param code 礼包码
	 */
	public static void showGiftId(Context context, String code){
		final Dialog jurisdictionDialog = DialogUtils.createDialog(context, R.style.Dialog_Common);
		View view = View.inflate(jurisdictionDialog.getContext(), R.layout.dialog_gift_id, null);
		((TextView)view.findViewById(R.id.gift_code)).setText(code);
		jurisdictionDialog.setContentView(view);
		jurisdictionDialog.setCanceledOnTouchOutside(true);
		view.findViewById(R.id.copy_gift_code).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The code is copied before the dialog closes. An outside touch also closes it,
				// but without copying.
				SystemUtils.copyToClipboard(context, code);
				jurisdictionDialog.dismiss();
			}
		});
		view.findViewById(R.id.close_gift).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jurisdictionDialog.dismiss();
			}
		});
		if(!jurisdictionDialog.isShowing()){
			jurisdictionDialog.show();
		}
	}

	/**
	 * 积分兑换确认；确认后以 context 为监听者请求兑换，结果回到它的 refreshGetGiftByJf
	 * @param context
	 * @param data
	 */
	public static void showExchangeCoupon(Activity context, JfExchangeBean.ExchangeBean data){
		final Dialog jurisdictionDialog = DialogUtils.createDialog(context, R.style.Dialog_Common);
		View view = View.inflate(jurisdictionDialog.getContext(), R.layout.dialog_exchange_coupon, null);
		((TextView)view.findViewById(R.id.exchange_gift_name)).setText(data.getGiftName());
		((TextView)view.findViewById(R.id.exchange_need_jf)).setText("消耗" + data.getNeedJfNum() + "积分");
		jurisdictionDialog.setContentView(view);
		jurisdictionDialog.setCanceledOnTouchOutside(false);
		view.findViewById(R.id.cancle_exchange).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jurisdictionDialog.dismiss();
			}
		});
		view.findViewById(R.id.confirm_exchange).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item's rowId is sent with the current session, and the dialog closes right
				// away without waiting for any result.
				ProxyUtils.getHttpProxy().getGiftByJf(context, "api/memberJf/getGiftByJf", SessionUtils.getSession(), data.getRowId());
				jurisdictionDialog.dismiss();
			}
		});
		if(!jurisdictionDialog.isShowing()){
			jurisdictionDialog.show();
		}
	}

	/**
	 * This only wraps the Dialog constructor. Every show method here relies on it, so the context
	 * passed must be able to host a window; showing a Dialog built on an application context
	 * throws.
	 */
	public static Dialog createDialog(Context context,int style){
		Dialog dialog = new Dialog(context, style);
		return dialog;
	}

	/**
	 * 判断某个对象是否属于fragment
	 *
	 * @param owner
	 * @return
	 */
	private static boolean isFragment(Object owner) {
		// Only androidx Fragment is matched; any other object falls through to the holder checks
		// or the FragmentActivity cast.
		if(owner instanceof Fragment){
			return true;
		}
		return false;
	}

	/**
	 * 判断某个holder 是否属于baseholder
	 *
	 * @param owner
	 * @return
	 */
	private static boolean isBaseHolder(Object owner) {
		// Holders are recognised so that their mActivity field can host the dialog instead of the
		// holder itself.
		if(owner instanceof BaseHolder){
			return true;
		}
		return false;
	}

	private static boolean isReyBaseHolder(Object owner) {
		if(owner instanceof ReyBaseHolder){
			return true;
		}
		return false;
	}

	public static void showError(final Object context){
		try {
			Dialog dialog = null;
			// All fragments of one activity share the activity as their key, so at most one error
			// dialog shows per activity, whichever fragment asks first.
			if(isFragment(context)){
				if(errorCache.get(((Fragment)context).getActivity())==null){
					dialog = createDialog(((Fragment)context).getActivity(), R.style.Dialog_Common);
					errorCache.put(((Fragment)context).getActivity(),dialog);
				}else{//已经有一个错误提示框在展示了。
					return ;
				}
			}else{
				// Holders and activities are keyed by the object itself, so a holder and its
				// activity can each have an error dialog at the same time.
				if(errorCache.get(context)!=null){//已经有一个错误提示框在展示了。
					return ;
				}
				if(isBaseHolder(context)){
					dialog = createDialog(((BaseHolder)context).mActivity, R.style.Dialog_Common);
					errorCache.put(context,dialog);
				}else if(isReyBaseHolder(context)){
					dialog = createDialog(((ReyBaseHolder)context).mActivity, R.style.Dialog_Common);
					errorCache.put(context,dialog);
				}else {
					// Any owner that is not a fragment or holder must be a FragmentActivity.
					// Otherwise the cast throws before put, so no entry is stored and the catch
					// below prints the exception.
					dialog = createDialog((FragmentActivity) context, R.style.Dialog_Common);
					errorCache.put(context,dialog);
				}
			}

			View view =  View.inflate(dialog.getContext(), R.layout.dialog_error, null);
			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(false);
			// Back can close the dialog without going through dismissError; the dismiss listener
			// then clears the cache entry.
			dialog.setCancelable(true);
			// The key is computed by the same rule used to store the dialog. remove(key, d)
			// deletes only when this exact dialog is still stored, so a newer dialog under the
			// same key stays cached.
			final Object cacheKey = isFragment(context) ? ((Fragment)context).getActivity() : context;
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					errorCache.remove(cacheKey, d);
				}
			});
			// The listeners get the original owner, not the cache key, so retry reaches the
			// fragment or holder itself rather than its activity.
			initErrorBtnListener(context,view);

			// No isShowing check is needed here, because the cache lookup above already returned
			// early if a dialog existed for this key.
			dialog.show();
		} catch (Exception e) {
			// Failures are printed and not rethrown, so callers never get an exception from
			// showError.
			e.printStackTrace();
		}
	}


	/**
	 * 初始化按钮事件
	 * @param context
	 * @param view
	 */
	private static void initErrorBtnListener(final Object context,View view) {
		TextView retry = (TextView) view.findViewById(R.id.retry);
		retry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// retryRetrive is looked up by that exact name on the owner through ReflectUtils,
				// so reloading depends on the fragment, holder or activity declaring it. The
				// dialog is then closed through dismissError.
				ReflectUtils.invokeMethod(context, "retryRetrive");
				DialogUtils.dismissError(context);
			}
		});

		TextView set_network = (TextView) view.findViewById(R.id.set_network);
		set_network.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is found with the same key rule as showError, and its context opens
				// the system settings screen; this button does not close the error dialog.
				Dialog errorDialog = null;
				if(isFragment(context)){
					errorDialog = errorCache.get(((Fragment)context).getActivity());
				}else{
					errorDialog = errorCache.get(context);
				}
				IntentUtils.startSettingIntent(errorDialog.getContext());
			}
		});

		ImageView back = (ImageView) view.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back icon closes the dialog without any retry.
				DialogUtils.dismissError(context);
			}
		});
	}

	public static void dismissError(Object context){
		try{
			// With no cached dialog, get returns null and dismiss throws NullPointerException,
			// which the catch prints. Calling this when no error dialog is showing therefore only
			// logs a stack trace.
			if(isFragment(context)){
				errorCache.get(((Fragment)context).getActivity()).dismiss();
				// The entry is also removed here directly, so a new showError for this key can run
				// at once. Removal here and in the dismiss listener do not conflict, since the
				// listener removes only when its own dialog is still stored.
				errorCache.remove(((Fragment)context).getActivity());
			}else{
				errorCache.get(context).dismiss();
				errorCache.remove(context);
			}
		}catch(Exception e){
			 e.printStackTrace();
		}

	}
}
