package com.library.baseui.activity;

import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Base of every screen: an AppCompatActivity whose inputs report their text changes back to the
 * screen through {@link #onTextChanged(CharSequence, int, int, int)}.
 */
public class BaseCompatActivity extends AppCompatActivity {

    /**
     * Called by {@link TextChangedListener} when the text of a watched input changes; screens
     * override it.
     */
    protected void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Watcher for inputs, added with addTextChangedListener; it forwards every change to the
     * screen's onTextChanged.
     */
    public class TextChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            BaseCompatActivity.this.onTextChanged(s, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
