/*
 * Activity base that stores MyApp.getInstance() in myApp during construction.
 */
package com.galrifen.ios_keyboard;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    public MyApp myApp;

    public BaseActivity() {
        myApp = MyApp.getInstance();
    }
}
