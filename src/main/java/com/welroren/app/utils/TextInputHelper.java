package com.welroren.app.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a button enabled only while every watched view has non-blank text.
 */
public class TextInputHelper implements TextWatcher {
    private final View mainView;
    private final boolean isAlpha;
    private final List<TextView> views = new ArrayList<>();

    public TextInputHelper(View view, boolean isAlpha) {
        this.mainView = view;
        this.isAlpha = isAlpha;
    }

    /**
     * Views from repeated calls accumulate. The immediate check sets the starting state, so a
     * button over empty fields starts out disabled.
     */
    public void addViews(TextView... views) {
        for (TextView view : views) {
            view.addTextChangedListener(this);
            this.views.add(view);
        }
        afterTextChanged(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Re-evaluates every watched view on each change, ignoring s, which is null on the first call.
     * Example: "erin" and "" give disabled; "erin" and "pw" give enabled; " " trims to empty and
     * disables again. With no views the button is enabled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        boolean enabled = true;
        for (TextView view : views) {
            if (TextUtils.isEmpty(view.getText().toString().trim())) {
                enabled = false;
                break;
            }
        }
        mainView.setEnabled(enabled);
        if (isAlpha) {
            mainView.setAlpha(enabled ? 1f : 0.5f);
        }
    }
}
