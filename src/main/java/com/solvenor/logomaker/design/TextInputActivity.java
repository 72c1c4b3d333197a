package com.solvenor.logomaker.design;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.solvenor.logomaker.R;
import com.solvenor.logomaker.base.BaseActivity;

/**
 * Lets the user type a new text, or edit the one passed in "key_text", and hands it back under the
 * same key with RESULT_OK. Leaving without a text, or with a blank one, cancels.
 */
public class TextInputActivity extends BaseActivity {
    private EditText edtText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_input);
        edtText = findViewById(R.id.edtText);
        String text = getIntent().getStringExtra("key_text");
        if (text != null) {
            edtText.setText(text);
            edtText.setSelection(text.length());
        }
        findViewById(R.id.btnDone).setOnClickListener(view -> onDoneClick());
    }

    private void onDoneClick() {
        String text = edtText.getText().toString();
        if (!text.trim().isEmpty()) {
            setResult(RESULT_OK, new Intent().putExtra("key_text", text));
        }
        finish();
    }
}
