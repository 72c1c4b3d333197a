package com.solvenor.logomaker.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's plain (non-billing) screens. Each screen sets its own content view.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
