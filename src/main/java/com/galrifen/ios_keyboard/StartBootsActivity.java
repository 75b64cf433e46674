/*
 * Fills the shared suggestion word collection when the app starts, then closes itself at once.
 * onCreate clears the loaded flag and starts a worker thread that adds lowercase words from
 * contact display names and the user dictionary. Back on the main thread, it starts a background
 * task that appends every line of the bundled word list, and then closes the activity. When that
 * task finishes, it sets the loaded flag and drops duplicate words on the main thread. act keeps a
 * static reference to the last created instance.
 */
package com.galrifen.ios_keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.UserDictionary;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;

@SuppressLint("DefaultLocale")
public class StartBootsActivity extends Activity {
    public static StartBootsActivity act;

    /**
     * Sets up the shared image loader. Thread priority is NORM_PRIORITY - 2, that is 5 - 2 = 3.
     * Only one cached size per image is kept in memory, disc cache files are named by the MD5 of
     * the image address, and the newest requests are served first (LIFO).
     */
    public static void initImageLoader(Context context) {

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        ImageLoader.getInstance().init(config);
    }

    /**
     * Appends each line of the assets file wordlist.txt as it is, with no lowercasing and no
     * duplicate check; duplicates are removed later in onPostExecute. It runs inside
     * DictionaryLoad.doInBackground, off the main thread. A read error ends the loop silently and
     * keeps the lines added so far.
     */
    public void AddDictionaryWord() {
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open("wordlist.txt")));
            while (true) {
                String line = bufferedReader.readLine();
                // readLine returns null at end of file; the reader is closed there and the method
                // returns.
                if (line == null) {
                    bufferedReader.close();
                    return;
                }
                AppCommonUtils.SuggestionWords.add(line);
            }
        } catch (IOException e) {

        }
    }

    /**
     * Adds the words of contact names and of the user dictionary to the suggestion words.
     */
    @SuppressLint("Range")
    public void getMobileData() {
        String word = null;
        // Contacts are read first. Each display name is lowercased and, if it has spaces, split on
        // single spaces so that each part becomes a word. For example, "Anna Maria" adds "anna"
        // and "maria", each only if it is not present yet.
        Cursor contactsCursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        Cursor wordsCursor;
        // With no contacts the loop is skipped and only the user dictionary is queried; both
        // branches end with wordsCursor set.
        if (contactsCursor.getCount() <= 0) {
            wordsCursor = getContentResolver().query(UserDictionary.Words.CONTENT_URI, null, null, null, null);

        } else {
            while (contactsCursor.moveToNext()) {
                String name = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // A contact with no display name adds nothing.
                if (name == null) {
                    continue;
                }
                if (name.contains(" ")) {
                    String[] parts = name.split(" ");
                    int i = 0;
                    if (parts != null && parts.length > 0) {
                        while (i < parts.length) {
                            if (!AppCommonUtils.SuggestionWords.contains(parts[i].toLowerCase())) {
                                AppCommonUtils.SuggestionWords.add(parts[i].toLowerCase());
                            }
                            i++;
                        }
                    }
                } else if (!AppCommonUtils.SuggestionWords.contains(name.toLowerCase())) {
                    AppCommonUtils.SuggestionWords.add(name.toLowerCase());
                }
            }
            wordsCursor = getContentResolver().query(UserDictionary.Words.CONTENT_URI, null, null, null, null);
        }
        contactsCursor.close();
        // User dictionary words go through the same split, lowercasing and presence check as
        // contact names.
        while (wordsCursor.moveToNext()) {
            try {
                word = wordsCursor.getString(wordsCursor.getColumnIndex(UserDictionary.Words.WORD));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (word == null) {
                continue;
            }
            if (word.contains(" ")) {
                try {
                    String[] wordParts = word.split(" ");
                    int index = 0;
                    if (wordParts == null || wordParts.length <= 0) {
                        continue;
                    }
                    while (index < wordParts.length) {
                        try {
                            if (!AppCommonUtils.SuggestionWords.contains(wordParts[index].toLowerCase())) {
                                try {
                                    AppCommonUtils.SuggestionWords.add(wordParts[index].toLowerCase());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        index++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!AppCommonUtils.SuggestionWords.contains(word.toLowerCase())) {
                try {
                    AppCommonUtils.SuggestionWords.add(word.toLowerCase());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        wordsCursor.close();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        AppCommonUtils.dictionaryisLoad = false;

        AppCommonUtils.setStaticVariables(getApplicationContext());

        act = this;
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        StartBootsActivity.this.getMobileData();
                    } catch (SecurityException e) {
                        // Thrown while the contacts permission is not granted; the bundled word
                        // list still loads below.
                        e.printStackTrace();
                    }
                    StartBootsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new DictionaryLoad().execute(new String[]{"load"});
                            // The activity closes right after starting the task; the task keeps
                            // running and still reaches AddDictionaryWord through its outer
                            // instance.
                            StartBootsActivity.this.finish();
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing 0, 0 turns off the transition animation, so this invisible start screen shows no
        // animation.
        overridePendingTransition(0, 0);
    }


    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
    }


    /**
     * doInBackground loads the bundled word list off the main thread, and onPostExecute then runs
     * on the main thread. The string argument and the result "load" play no part in the work.
     */
    private class DictionaryLoad extends AsyncTask<String, String, String> {

        private String resp = "load";

        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(String... params) {


            StartBootsActivity.this.AddDictionaryWord();

            return resp;
        }

        @Override
        public void onProgressUpdate(String... text) {

        }

        @Override
        public void onPostExecute(String result) {
            // The flag goes true first. Duplicates are then dropped by passing all words through a
            // HashSet and refilling the shared collection, so the words are re-added in the set's
            // iteration order.
            AppCommonUtils.dictionaryisLoad = true;
            // remove duplicate suggestion words
            HashSet<String> uniqueWords = new HashSet<>();
            uniqueWords.addAll(AppCommonUtils.SuggestionWords);
            AppCommonUtils.SuggestionWords.clear();
            AppCommonUtils.SuggestionWords.addAll(uniqueWords);


        }
    }


}
