/*
 * Opens a search input window at the top of the screen with the keyboard shown, and tracks it in
 * AppCommonUtils.isSearchOpen and the static SearchAct. init sets both when the activity is
 * created. Done, back, pause and destroy clear the flag, and back and destroy also clear
 * SearchAct. Losing window focus closes the activity.
 */
package com.galrifen.ios_keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

@SuppressLint("WrongConstant")
public class WebSearchActivity extends Activity {

    public static Activity SearchAct;
    EditText searchInput;


    private void addListner() {
        findViewById(R.id.btnDoneForActivitySearch).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                // Done clears the flag, closes this window and toggles the soft keyboard with
                // SHOW_FORCED.
                AppCommonUtils.isSearchOpen = false;
                WebSearchActivity.this.finish();
                ((InputMethodManager) WebSearchActivity.this.getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });
    }

    private void bindView() {
        searchInput = findViewById(R.id.edtTextForActivitySearch);

    }


    private void init() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The window spans the full width along the top edge.
        attributes.gravity = Gravity.TOP;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;

        // The flag is set here in onCreate; any later pause clears it again.
        AppCommonUtils.isSearchOpen = true;
        SearchAct = this;
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard using the input's window token, which needs bindView to have run. It
        // then finishes and moves the whole task behind other tasks, since moveTaskToBack(true)
        // works from any activity in the task.
        AppCommonUtils.isSearchOpen = false;
        SearchAct = null;
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        finish();
        super.moveTaskToBack(true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search);
        Ads.enableEdgeToEdge(this.getWindow(), findViewById(R.id.root));
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(this.getWindow(), this.getWindow().getDecorView());
        controller.setAppearanceLightStatusBars(true);
        controller.setAppearanceLightNavigationBars(true);
        // The keyboard opens with the window.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // init runs before bindView and addListner; onBackPressed relies on searchInput from
        // bindView.
        init();
        bindView();
        addListner();
    }

    @Override
    public void onDestroy() {
        AppCommonUtils.isSearchOpen = false;
        SearchAct = null;
        super.onDestroy();
    }

    @Override
    @SuppressLint("NewApi")
    public void onPause() {
        AppCommonUtils.isSearchOpen = false;
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Any loss of focus, such as another window coming in front, closes the search window.
        if (!hasFocus) {
            finish();
        }
    }
}
