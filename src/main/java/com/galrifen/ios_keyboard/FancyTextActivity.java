/*
 * Shows the typed text in a list of styles, and lets the user copy or share any styled row. The
 * input watcher, the clear button and the two tab buttons each update the shared fields styleText
 * and selectedTab. Each then passes both to the list adapter through setName, so the adapter
 * always gets the latest pair. Tapping a row reads that row's displayed text and opens a dialog
 * whose three buttons each hold on to that text. Back, from the toolbar button or the system,
 * returns to SettingkeyboardActivity.
 */
package com.galrifen.ios_keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class FancyTextActivity extends Activity {

    private static final String TAG = "FancyTextActivity";

    /**
     * Which tab is active: 1 for the first tab and 2 for the second, the only two values the code
     * assigns. It starts at 1 to match the first tab's highlighted look set in onCreate.
     */
    int selectedTab = 1;

    EditText inputText;
    ViewTextStyleAdapter styleAdapter;
    /**
     * Text the adapter renders in every style. It holds the placeholder until the user types, then
     * becomes the input field's exact content after each edit.
     */
    String styleText = "font style";

    public SessionManager session;
    ImageView backButton;
    LinearLayout tabOneLayout;
    LinearLayout tabTwoLayout;
    MyCustomTextView tabOneText;
    MyCustomTextView tabTwoText;

    ListView styleList;

    View lineFirst;
    View lineSecond;
    ImageView clearButton;

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this.getApplicationContext(), SettingkeyboardActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if SettingkeyboardActivity is already in the task, the
        // activities above it are removed and that instance is brought forward instead of a second
        // copy being stacked. finish then closes this screen either way.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fancytext);
        // Runs after setContentView, since findViewById(R.id.root) needs the inflated layout.
        Ads.enableEdgeToEdge(getWindow(), findViewById(R.id.root));

        View decorView = getWindow().getDecorView();
        final WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), decorView);
        // Passing true asks for dark icons on the status and navigation bars.
        controller.setAppearanceLightStatusBars(true);
        controller.setAppearanceLightNavigationBars(true);


        Ads.loadNativeAd1(this);

        backButton = findViewById(R.id.btnBack);
        tabOneText = findViewById(R.id.myTextView_Bold_TAB);
        tabTwoText = findViewById(R.id.myTextView_Bold);
        tabOneLayout = findViewById(R.id.ll_tab_one);
        tabTwoLayout = findViewById(R.id.ll_tab_two);

        lineFirst = findViewById(R.id.view_line_first);
        lineSecond = findViewById(R.id.view_line_second);

        inputText = findViewById(R.id.textView);
        clearButton = findViewById(R.id.clear);

        styleList = findViewById(R.id.listView);

        // Initial look matches the first tab's click handler and selectedTab = 1: tab one gets
        // orange text and a visible underline, tab two gets dark grey text and a hidden underline.
        tabOneText.setTextColor(Color.parseColor("#EC6B41"));
        tabTwoText.setTextColor(Color.parseColor("#313131"));
        lineFirst.setVisibility(View.VISIBLE);
        lineSecond.setVisibility(View.GONE);

        session = new SessionManager(getApplicationContext());
        // The adapter is built once with the application context, the placeholder text and tab 1.
        // Later changes reach it only through setName.
        styleAdapter = new ViewTextStyleAdapter(this.getApplicationContext(), AppGlobles.font, styleText, selectedTab);
        styleList.setAdapter(styleAdapter);
        styleList.setOnItemClickListener(new ItemClickListener());

        inputText.addTextChangedListener(new TextChangeWatcher());
        clearButton.setOnClickListener(new ClearClickListener());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tabOneLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                tabOneText.setTextColor(Color.parseColor("#EC6B41"));
                tabTwoText.setTextColor(Color.parseColor("#313131"));
                lineFirst.setVisibility(View.VISIBLE);
                lineSecond.setVisibility(View.GONE);
                // The tab is recorded before setName, so the adapter receives the new tab together
                // with the current text.
                selectedTab = 1;
                styleAdapter.setName(styleText, selectedTab);
            }
        });

        tabTwoLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Mirror of the first tab's handler: colours and underlines swap and selectedTab
                // becomes 2.
                tabTwoText.setTextColor(Color.parseColor("#EC6B41"));
                tabOneText.setTextColor(Color.parseColor("#313131"));
                lineFirst.setVisibility(View.GONE);
                lineSecond.setVisibility(View.VISIBLE);
                selectedTab = 2;
                styleAdapter.setName(styleText, selectedTab);
            }
        });

    }

    class TextChangeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires on every edit with the whole current text. Deleting every character by hand
            // therefore leaves styleText as an empty string; only the clear button puts the
            // placeholder back.
            styleText = s.toString();
            styleAdapter.setName(styleText, selectedTab);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // setText on the EditText also fires TextChangeWatcher, which sets styleText to the
            // new empty content, so the placeholder is set after it.
            inputText.setText(null);
            styleText = "font style";
            styleAdapter.setName(styleText, selectedTab);
            styleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Ads.destroyBanner();
        Ads.destroyNative();
    }


    class ItemClickListener implements AdapterView.OnItemClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The lookup is scoped to the tapped row view, so it reads the styled text exactly as
            // that row shows it. This local variable hides the field styleText inside this method.
            String styleText = ((TextView) view.findViewById(R.id.textView)).getText().toString();

            if (styleText == null) {
                Toast.makeText(FancyTextActivity.this, "Please select text...", Toast.LENGTH_SHORT).show();
                return;
            }

            // The dialog is cancelable, so tapping outside it or pressing back closes it with no
            // action. Copy and WhatsApp dismiss it themselves; Share has no dialog reference and
            // leaves it open.
            final Dialog dialog = new Dialog(FancyTextActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fancytxtshare_dialog);
            dialog.setCancelable(true);

            View viewCopy = dialog.findViewById(R.id.btn_copy_dialog);
            viewCopy.setOnClickListener(new CopyClickListener(styleText, dialog));

            View viewWhatsApp = dialog.findViewById(R.id.btn_whatsapp);
            viewWhatsApp.setOnClickListener(new WhatsAppClickListener(styleText, dialog));

            View viewShareAll = dialog.findViewById(R.id.btn_share_dialog);
            viewShareAll.setOnClickListener(new ShareClickListener(styleText));

            dialog.show();

        }

        /**
         * Each listener keeps the row text and dialog captured when the row was tapped, so later
         * typing in the input does not change what an open dialog copies or shares.
         */
        class CopyClickListener implements View.OnClickListener {
            final String styleText;
            final Dialog dialog;

            CopyClickListener(String styleText, Dialog dialog) {
                this.styleText = styleText;
                this.dialog = dialog;
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                AppGlobles.setClipboard(FancyTextActivity.this, styleText);
                Toast.makeText(FancyTextActivity.this, "Coppied to clipboard", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }

        class WhatsAppClickListener implements View.OnClickListener {
            final String styleText;
            final Dialog dialog;

            WhatsAppClickListener(String styleText, Dialog dialog) {
                this.styleText = styleText;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                AppGlobles.shareToWhatsApp(FancyTextActivity.this, styleText);
                dialog.dismiss();
            }
        }


        class ShareClickListener implements View.OnClickListener {
            final String styleText;

            ShareClickListener(String styleText) {
                this.styleText = styleText;
            }

            @Override
            public void onClick(View v) {
                AppGlobles.shareText(FancyTextActivity.this, styleText);
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
