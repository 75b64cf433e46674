/*
 * Guides the user through enabling this app's keyboard and then selecting it as the active input
 * method. Each window focus change re-reads both states into keyboardEnabled and keyboardSet.
 * Those flags decide which button animates, whether ThemeActivity opens, and whether onPause,
 * onStop and onDestroy post a reminder notification. The enable button stores pendingRequest 6 and
 * goes through showInterstitial and PassIntent to the system input method settings; the set-input
 * button opens the system picker. onCreate also requests permissions, stores screen size and a
 * temp-file path in static fields, and seeds default languages and templates into preferences when
 * those lists are empty.
 */
package com.galrifen.ios_keyboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.button.MaterialButton;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;

@SuppressLint({ "NewApi", "DefaultLocale", "WrongConstant" })
public class KeyboardSwitchActivity extends AppCompatActivity implements View.OnClickListener {
    // Static field assigned to the current instance in init, so it points at the most recently
    // created instance of this screen.
    public static Activity act;
    // Code of the action PassIntent should run. Only 6, set by the enable button, leads anywhere.
    int pendingRequest;

    File imageFile;

    public static File mFileTemp;

    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;

    // Refreshed in onWindowFocusChanged. Before the first focus change both are false, so the
    // lifecycle callbacks post no reminder until then.
    boolean keyboardEnabled, keyboardSet;

    ImageLoader imageLoader;
    MaterialButton enableButton, setInputButton;


    // Matches by substring: the list of enabled input methods is turned into one string and
    // searched for this package name. Any enabled entry that mentions the package counts as a
    // match.
    private boolean KeyboardIsEnabled() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        return inputMethodManager.getEnabledInputMethodList().toString().contains(this
                .getApplicationContext().getPackageName());
    }

    // Compares SimpleIME's component with the system's default input method setting, which is
    // stored as a flattened package/class string. A value that does not parse gives null, and
    // equals then returns false.
    private boolean KeyboardIsSet() {
        ComponentName componentName = new ComponentName(this
                .getApplicationContext(), SimpleIME.class);
        ComponentName defaultInputMethod = ComponentName.unflattenFromString(Settings.Secure.getString(this
                .getApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
        return componentName.equals(defaultInputMethod);
    }


    // Must run after bindView, since both buttons are null until they are found. onCreate calls it
    // last for that reason.
    private void addListner() {
        enableButton.setOnClickListener(this);
        enableButton.setOnClickListener(this);
        setInputButton.setOnClickListener(this);
        // Path is built by joining the internal files directory and the file name with a single
        // slash.
        imageFile = new File(this.getFilesDir().getAbsolutePath() + "/" + "keyboard_image.png");
    }

    private void bindView() {
        this.enableButton = findViewById(R.id.btnEnableKeyboardForStartActivity);
        this.setInputButton = findViewById(R.id.btnSetInputForStartActivity);
    }

    private void init() {
        initImageLoader(getApplicationContext());

        String state = Environment.getExternalStorageState();
        // Uses shared external storage only while it is mounted; otherwise it falls back to
        // internal storage. Either way mFileTemp is non-null after init.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpeg");
        } else {
            mFileTemp = new File(getFilesDir(), "temp_photo.jpeg");
        }
        act = KeyboardSwitchActivity.this;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Full display height and width in pixels are published in static fields of AppCommonUtils
        // for use outside this screen.
        AppCommonUtils.displayHeight = displayMetrics.heightPixels;
        AppCommonUtils.displayWidth = displayMetrics.widthPixels;
    }

    private boolean requestAppPermissions() {
        // From API 33 (TIRAMISU), notifications need a runtime grant, so POST_NOTIFICATIONS is
        // requested first there; older versions ask only for audio and vibrate. Both branches use
        // request code 101, and the answer arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            requestPermissions(new String[]{
                            Manifest.permission.POST_NOTIFICATIONS,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.VIBRATE,
                    },
                    101);
        }
        else requestPermissions(new String[]{
                    Manifest.permission.RECORD_AUDIO ,
                    Manifest.permission.VIBRATE},
                    101);
        return false;
    }

    private void showInterstitial() {
        PassIntent();

    }

    public void PassIntent() {
        // Request 6 opens the system input method settings. The request code 99 is what
        // onActivityResult then receives when the user comes back.
        if (this.pendingRequest == 6) {
            startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 99);
        }
    }


    public void initImageLoader(Context context) {
        // Sets up the singleton image loader. Worker threads run two steps below normal priority,
        // and the newest queued request runs first (LIFO). Disk cache files are named by MD5 hash,
        // and only one size per image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: returning from the input method settings uses request code 99, so a RESULT_OK
        // from there returns early without calling super. Any result that is not OK, or an OK
        // result for request code 6, goes on to super.
        if(resultCode == RESULT_OK && requestCode != 6) return;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        this.finish();
        // finishAffinity also closes the activities below this one in the task that share its
        // affinity, so back leaves the app's stack rather than showing an earlier screen.
        this.finishAffinity();
    }


    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        // Any click other than the set-input button is treated as the enable button, the only
        // other view given this listener.
        if (view.getId() == R.id.btnSetInputForStartActivity) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                // Opens the system dialog for choosing among the keyboards already enabled. The
                // user's choice is read back on the next focus change.
                inputManager.showInputMethodPicker();
            } else {
                Toast.makeText(KeyboardSwitchActivity.this, "Error", Toast.LENGTH_LONG).show();
            }
        } else {
            this.pendingRequest = 6;
            showInterstitial();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyboardswitchactivity);
        Ads.enableEdgeToEdge(getWindow(), findViewById(R.id.RLayout));

        View decorView = getWindow().getDecorView();
        final WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), decorView);
        // Passing false asks for light icons on the status and navigation bars, the opposite of
        // the true passed by the other screens in this package.
        controller.setAppearanceLightStatusBars(false);
        controller.setAppearanceLightNavigationBars(false);

        Ads.loadNativeAd1(this);

        // Order matters: permission prompts are requested first, init sets up storage and screen
        // size, and bindView must come before addListner at the end.
        requestAppPermissions();
        init();
        bindView();

        prefs = PreferenceManager.getDefaultSharedPreferences(KeyboardSwitchActivity.this);
        prefsEditor = prefs.edit();

        // Seeds defaults when the shared list is empty. Each entry is a display name, a dot and
        // the layout's index, e.g. "English(AZERTY).1". The list is saved as a JSON array string
        // under SelectedLanguages, with CurrLang and SelectLang both set to index 0. commit writes
        // synchronously before the method goes on.
        if(AppCommonUtils.langueges.isEmpty()) {
            try {
                AppCommonUtils.langueges.add("English.0");
                AppCommonUtils.langueges.add("English(AZERTY).1");
                AppCommonUtils.langueges.add("English(QWERTZ).2");
                prefsEditor.putString("SelectedLanguages", new JSONArray(AppCommonUtils.langueges).toString());
                prefsEditor.putInt("CurrLang", 0);
                prefsEditor.putInt("SelectLang", 0);
                prefsEditor.commit();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        // After ADDTempWordAsType runs, TemplatsArray is copied into a HashSet for putStringSet,
        // so duplicate entries collapse and list order is lost. A fresh editor is taken for this
        // write.
        if(AppCommonUtils.TemplatsArray.size() <= 0) {
            try {
                AppCommonUtils.ADDTempWordAsType();
                prefsEditor = prefs.edit();
                HashSet<String> tempSetString = new HashSet<String>();
                tempSetString.addAll(AppCommonUtils.TemplatsArray);
                prefsEditor.putStringSet("templates",tempSetString);
                prefsEditor.commit();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        addListner();
    }


    @Override
    public void onDestroy() {
        // Posts the reminder once more when the screen closes while the keyboard is enabled but
        // not yet selected.
        if (this.keyboardEnabled && !this.keyboardSet) {
            sendNotification();
        }
        Ads.destroyBanner();
        Ads.destroyNative();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // The first entry returned by getRunningAppProcesses is taken as the process in front. Its
        // name is compared with this package's name below.
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        final String myPackage = getApplicationContext().getPackageName().toString();

        // Remind the user when the app leaves the foreground with the keyboard enabled but not selected
        if (!procInfos.get(0).processName.equals(myPackage)) {
            if (this.keyboardEnabled && !this.keyboardSet) {
                sendNotification();
            }
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked: notifications on API 33+, audio otherwise. A denial
        // triggers another request only while the system would still show the prompt with a
        // rationale, so a final denial ends the requests.
        if (grantResults.length > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED
                && shouldShowRequestPermissionRationale(permissions[0])) {
            requestAppPermissions();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        final String myPackage = getApplicationContext().getPackageName().toString();

        // Same check as in onPause. Because sendNotification uses a fixed notification id, a post
        // from here replaces one already made from onPause rather than adding another.
        if (!procInfos.get(0).processName.equals(myPackage)) {
            if (this.keyboardEnabled && !this.keyboardSet) {
                sendNotification();
            }
        }
        super.onStop();
    }

    // Re-checks both states on every focus change, which includes returning from settings or the
    // picker. Not enabled: animate the enable button. Enabled and set: open ThemeActivity when
    // this window gains focus, not when it loses it. Enabled only: animate the set-input button.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.keyboardEnabled = KeyboardIsEnabled();
        this.keyboardSet = KeyboardIsSet();
        Animation buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonanimation);
        if (!this.keyboardEnabled) {
            this.enableButton.startAnimation(buttonAnimation);
        } else if (this.keyboardSet) {
            this.setInputButton.clearAnimation();
            if (hasFocus) {
                startActivity(new Intent(getApplicationContext(), ThemeActivity.class));
            }
        } else {
            this.enableButton.clearAnimation();
            this.setInputButton.startAnimation(buttonAnimation);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    // Tapping the notification reopens this screen with fromNotifClick=true. PendingIntents must
    // declare mutability from API 31, hence FLAG_IMMUTABLE. The fixed NOTIFICATION_ID makes repeat
    // calls replace the earlier notification. From API 26 a notification shows only in a channel,
    // so one is created first. Also vibrates for 600 ms.
    public void sendNotification() {
        // Channel id shared by every call. Creating a channel again with the same id does not add
        // a second channel.
        String channelId = "set_input_method";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(channelId, "Set Input Method", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder notiCompatBuilder = new NotificationCompat.Builder(this, channelId);
        notiCompatBuilder.setSmallIcon(R.drawable.icon);
        Intent intent = new Intent(getApplicationContext(), KeyboardSwitchActivity.class);
        intent.putExtra("fromNotifClick", true);
        notiCompatBuilder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        notiCompatBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon));
        notiCompatBuilder.setContentTitle("Set Input Method");
        notiCompatBuilder.setContentText("error setting ios13keyboard method...");
        notiCompatBuilder.setSubText("Tap to set it now.");
        // Auto-cancel removes the notification from the shade once it is tapped.
        notiCompatBuilder.setAutoCancel(true);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(AppCommonUtils.NOTIFICATION_ID, notiCompatBuilder.build());
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(600);
    }
}
