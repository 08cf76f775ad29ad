/*
 * Shows rating, in-app review and permission prompts and records the dates they were shown in the
 * "prefs" shared preferences. The date sets loaded at construction feed checkRateDates. That
 * method shows a dialog only when every stored date is old enough. The dialogs' button listeners
 * then lead to sendRating, dismissAndSave or the review flow. Mode 1 tracks the in-app review and
 * permission dates, while any other mode tracks the call rating dates.
 */
package app.call5;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.emoji2.text.TripleTargetRunnable;
import androidx.emoji2.text.PlayCoreTask;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.util.AppUtil;
import com.chat.android.util.view.CustomEditText;
import com.google.android.play.core.review.ReviewException;

import app.callback.FeedbackCallback;

import app.click.AlertDialogHandle;
import app.click.ClickRouter;
import app.click.DialogBuilder;
import app.click.SnackbarBuilder;

import app.base.AppConfig;
import app.base.BaseActivity;
import app.base.PlayCoreLogger;

import hb.ResponseHolder;

import hd.ReviewRequestTask;

import app.chat.conversation.TextWatcherHandler;

import kj.ReviewFlowListener;

import md.PlayCoreService;

import logging.AppLog;

import od.ReviewClient;

import pd.ReviewErrorCodes;

import rd.ResultTask;

import app.ui.click.ClickAdapter;

import app.call7.EncryptedCallHelper;

import mediasupport.MediaSupportChecker;

import app.chat.ui.ActionClickListener;
import app.chat.ui.ClickActionListener;

import app.chat.task2.TimeFormatter;

import app.ddp.ClientHolder;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public final class ReviewBar extends LinearLayout {
   public AlertDialogHandle dialog;
   public final int mode;
   /**
    * Holds the limit TextView after showRatingDialog, or the review manager after showInAppReview.
    */
   public Object pendingRequest;
   public final BaseActivity activity;
   /**
    * Date strings of past prompts. Values read from getStringSet are copied before any change,
    * because that returned set must not be modified.
    */
   public Set rateDates;
   /**
    * In modes other than 1 this is a TextWatcherHandler for the comment box; in mode 1 it is the
    * set of permission review dates.
    */
   public final Object rateState;
   public static final int DEFAULT_MODE = 0;

   public ReviewBar(BaseActivity activity, int mode) {
      super(activity);
      this.mode = mode;
      // Outside mode 1 the rating set defaults to empty, so on first use checkRateDates finds
      // nothing blocking and shows the prompt.
      if (mode != 1) {
         Context context = this.getContext();
         new AppConfig();
         this.rateDates = context.getApplicationContext().getSharedPreferences("prefs", 0).getStringSet("callRatingBarDate", new LinkedHashSet());
         this.rateState = new TextWatcherHandler(this, 7);
         this.activity = activity;
         return;
      }

      // Mode 1 tracks the in-app review dates and the permission review dates, both starting with today.
      SharedPreferences reviewPrefs = this.getContext().getApplicationContext().getSharedPreferences("prefs", 0);
      Set<String> defaultReviewDates = new LinkedHashSet();
      defaultReviewDates.add(TimeFormatter.currentDate());
      // Because the default holds today's date, the first check in mode 1 returns at once and no
      // prompt appears before a later day.
      this.rateDates = reviewPrefs.getStringSet("InAppReviewBarDate", defaultReviewDates);
      SharedPreferences permissionPrefs = this.getContext().getApplicationContext().getSharedPreferences("prefs", 0);
      Set<String> defaultPermissionDates = new LinkedHashSet();
      defaultPermissionDates.add(TimeFormatter.currentDate());
      this.rateState = permissionPrefs.getStringSet("InAppPermissionReviewDate", defaultPermissionDates);
      this.activity = activity;
   }

   /**
    * Returns without showing anything if any stored date equals today, or if today is still before
    * that date plus daysCount. For example, with one date d and daysCount 7, nothing shows at d+3,
    * while at d+7 the two millisecond values are equal and the prompt shows. An empty set shows at
    * once. When isRating is true the permission prompt is shown, and when it is false the
    * pre-review dialog is shown. Parse or other errors are logged and show nothing.
    */
   public final void checkRateDates(Set someSet, int daysCount, boolean isRating) {
      try {
         String todayDate = TimeFormatter.currentDate();

         for(String rateDate : (Set<String>)someSet) {
            if (todayDate.equals(rateDate)) {
               return;
            }

            long addedMillis = TimeFormatter.parseDate(TimeFormatter.addDaysToDate(daysCount, rateDate)).getTimeInMillis();
            long todayMillis = TimeFormatter.parseDate(todayDate).getTimeInMillis();
            AppLog.info(" currentDate : " + todayDate + " addedTimeMillis: " + addedMillis + " currentTimeMillis: " + todayMillis + " showingRateDates:" + someSet);
            if (todayMillis < addedMillis) {
               return;
            }
         }

         if (!isRating) {
            this.showBeforeReviewDialog();
         } else {
            this.showPermissionPrompt();
         }

      } catch (Exception exception) {
         AppLog.error(exception);
      }
   }

   public final void sendRating(int ratingValue, String ratingText) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, java.security.NoSuchAlgorithmException, javax.crypto.NoSuchPaddingException {
      // The dialog is dismissed first, so the early returns below leave it closed without saving a
      // date and the prompt can come again.
      this.dialog.dismiss();
      if (!app.connection.ConnectionMonitor.isNetworkAvailable()) {
         new SnackbarBuilder(this.activity, 22).show(this.activity.getString(R.string.pleaseInternetConnection));
         return;
      }

      if (!com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
         new SnackbarBuilder(this.activity, 22).show(this.activity.getString(R.string.canNotConnectToServer));
         return;
      }

      ResponseHolder holder = new ResponseHolder();
      String encryptedText;
      // Empty comments are not encrypted. The args become [rating], or [rating, encryptedComment]
      // when text was given. For example, a rating of 4 with no comment sends [4].
      if (ratingText.isEmpty()) {
         encryptedText = "";
      } else {
         encryptedText = new EncryptedCallHelper(1).encrypt(ratingText);
      }

      Object[] args;
      if (encryptedText.isEmpty()) {
         args = new Object[1];
      } else {
         args = new Object[2];
         args[1] = encryptedText;
      }

      args[0] = ratingValue;
      ClientHolder.client.call("sendRate", args, new FeedbackCallback(holder, 3));
      // The date is saved right after the call is issued, without waiting for the server's reply.
      this.saveRateDate();
   }

   public final void dismissDialog() {
      switch(this.mode) {
      case 0:
         if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
         }
         break;
      default:
         if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
         }
      }

   }

   /**
    * Does nothing when rateDates is null. Whatever the mode, it writes to "callRatingBarDate" and
    * sets "requireRatingBar" to false, and apply stores both asynchronously.
    */
   public final void saveRateDate() {
      if (this.rateDates != null) {
         this.rateDates = new LinkedHashSet(this.rateDates);
         this.rateDates.add(TimeFormatter.currentDate());
         Context context = MyApplication.getAppContext();
         new AppConfig();
         SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("prefs", 0);
         preferences.edit().putStringSet("callRatingBarDate", this.rateDates).apply();
         Context appContext = MyApplication.getAppContext();
         new AppConfig();
         appContext.getApplicationContext().getSharedPreferences("prefs", 0).edit().putBoolean("requireRatingBar", false).apply();
      }

   }

   /**
    * Requires a dialog that has already been shown, since dismiss is called without a null check.
    * Mode 0 saves through saveRateDate, and every other mode adds today to "InAppReviewBarDate".
    */
   public final void dismissAndSave() {
      switch(this.mode) {
      case 0:
         this.dialog.dismiss();
         this.saveRateDate();
         break;
      default:
         this.dialog.dismiss();
         this.rateDates = new LinkedHashSet(this.rateDates);
         this.rateDates.add(TimeFormatter.currentDate());
         SharedPreferences preferences = MyApplication.getAppContext().getApplicationContext().getSharedPreferences("prefs", 0);
         Set dates = this.rateDates;
         preferences.edit().putStringSet("InAppReviewBarDate", dates).apply();
      }

   }

   public final void showRatingDialog() {
      Context context = this.activity;
      View view = LayoutInflater.from(context).inflate(R.layout.ratingbar_rationale_dialog, null);
      CustomEditText commentText = (CustomEditText)view.findViewById(R.id.commentText);
      RatingBar ratingBar = (RatingBar)view.findViewById(R.id.ratingBar);
      TextView limitText = (TextView)view.findViewById(R.id.limit);
      this.pendingRequest = limitText;
      limitText.setText(AppUtil.formatLimit(200));
      // Casts rateState to a TextWatcher, so it works only in modes other than 1, where rateState
      // holds that handler.
      commentText.addTextChangedListener((TextWatcher)this.rateState);
      DialogBuilder builder = (new DialogBuilder(context)).setView(view).setCancelable(false).setPositiveButton(R.string.submit, null).setNegativeButton(R.string.not_now, null);
      new AppConfig();
      // Reloads the call rating dates just before showing, so the submit and dismiss paths save on
      // top of the latest stored set.
      this.rateDates = context.getApplicationContext().getSharedPreferences("prefs", 0).getStringSet("callRatingBarDate", new LinkedHashSet());
      this.dialog = builder.show();
      if (this.dialog.getWindow() != null) {
         // The width is 80 percent of the display, for example 864 px on a 1080 px screen, and -2
         // wraps the height. The button listeners are attached only when a window exists.
         this.dialog.getWindow().setLayout((int)(MediaSupportChecker.getDisplayWidth(context) * 0.8), -2);
         // The positive (-1) and negative (-2) buttons get their listeners after show, replacing
         // the null ones passed to the builder.
         this.dialog.getButton(-1).setOnClickListener(new ActionClickListener(this, ratingBar, commentText, 5));
         this.dialog.getButton(-2).setOnClickListener(new ClickAdapter(this, 23));
      }

   }

   public final void showPermissionPrompt() {
      String screenName = MyApplication.getInstance().screenName;
      // Acts only on the tab controller screen. Each branch posts a prompt with one message and
      // one or two icons, depending on hasBatteryExemption and the overlay permission.
      if (screenName.equals("TabControllerActivity")) {
         String message;
         if (AppUtil.hasBatteryExemption(MyApplication.getAppContext()) && !Settings.canDrawOverlays(MyApplication.getAppContext())) {
            message = MyApplication.getAppContext().getString(R.string.permission_review);
            AppUtil.post(new TripleTargetRunnable(this, message, new int[]{R.drawable.baseline_battery_saver_48, R.drawable.baseline_picture_in_picture_48}, 29));
         } else if (AppUtil.hasBatteryExemption(MyApplication.getAppContext()) && Settings.canDrawOverlays(MyApplication.getAppContext())) {
            message = MyApplication.getAppContext().getString(R.string.battery_permission_review);
            AppUtil.post(new TripleTargetRunnable(this, message, new int[]{R.drawable.baseline_battery_saver_48}, 29));
         } else if (!Settings.canDrawOverlays(MyApplication.getAppContext()) && !AppUtil.hasBatteryExemption(MyApplication.getAppContext())) {
            message = MyApplication.getAppContext().getString(R.string.diplay_over_other_app_permission_review);
            AppUtil.post(new TripleTargetRunnable(this, message, new int[]{R.drawable.baseline_picture_in_picture_48}, 29));
         }
      }

   }

   public final void showBeforeReviewDialog() {
      AppLog.info("showAlertBeforeReview...");
      BaseActivity context = this.activity;
      View view = LayoutInflater.from(context).inflate(R.layout.before_app_review_dialog, null);
      RatingBar rateBar = (RatingBar)view.findViewById(R.id.rateBar);
      // Built the same way as the rating dialog: not cancelable, with listeners attached after
      // show and only when the window exists.
      this.dialog = (new DialogBuilder(context)).setView(view).setCancelable(false).setPositiveButton(R.string.yes, null).setNegativeButton(R.string.not_now, null).show();
      if (this.dialog.getWindow() != null) {
         this.dialog.getWindow().setLayout((int)(MediaSupportChecker.getDisplayWidth(context) * 0.8), -2);
         this.dialog.getButton(-1).setOnClickListener(new ClickActionListener(16, this, rateBar));
         this.dialog.getButton(-2).setOnClickListener(new ClickRouter(this, 18));
      }

   }

   public final void showInAppReview(boolean showPrompt) {
      AppLog.info("showInAppReviewBar ");
      Context baseContext = this.activity;
      Context applicationContext = baseContext.getApplicationContext();
      // Uses the application context when it is available, falling back to the activity itself.
      Context context = applicationContext != null ? applicationContext : baseContext;
      Object[] logArgs = new Object[1];
      ReviewClient client = new ReviewClient(context);
      com.google.android.play.core.review.b_2 reviewManager = new com.google.android.play.core.review.b_2(client);
      this.pendingRequest = reviewManager;
      ReviewClient reviewClient = reviewManager.a;
      logArgs[0] = reviewClient.packageName;
      PlayCoreLogger logger = ReviewClient.logger;
      logger.info("requestInAppReview (%s)", logArgs);
      PlayCoreService service = reviewClient.service;
      PlayCoreTask task;
      // Without a service connection, the task is completed at once with a ReviewException for
      // code -1; the description part stays empty when ReviewErrorCodes has no entry for -1.
      if (service == null) {
         logger.error("Play Store app is either not installed or not the official version");
         Locale locale = Locale.getDefault();
         Object[] formatArgs = new Object[2];
         formatArgs[0] = -1;
         HashMap descriptions = ReviewErrorCodes.descriptions;
         Integer errorCode = -1;
         String detail;
         if (!descriptions.containsKey(errorCode)) {
            detail = "";
         } else {
            String description = (String)descriptions.get(errorCode);
            String anchor = (String)ReviewErrorCodes.anchors.get(errorCode);
            int capacity = String.valueOf(description).length() + 106 + String.valueOf(anchor).length();
            detail = new StringBuilder(capacity).append(description).append(" (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#").append(anchor).append(")").toString();
         }

         formatArgs[1] = detail;
         String message = String.format(locale, "Review Error(%d): %s", formatArgs);
         ReviewException exception = new ReviewException(message);
         task = new PlayCoreTask();
         task.i(exception);
      } else {
         ResultTask source = new ResultTask();
         // Otherwise the request runs on the service, and the returned task is the one tied to the
         // ResultTask.
         service.execute(new ReviewRequestTask(reviewClient, source, source, 3), source);
         task = source.task;
      }

      // Both paths attach the same ReviewFlowListener, so success and failure are handled in one
      // place along with showPrompt.
      task.a(new ReviewFlowListener(this, showPrompt, 0));
   }
}
