/*
 * Error screen that chooses a mode-specific view (no network or no paired device) from the
 * key_error_screen_mode extra and adds it to a frame in the shared error layout; its close button
 * only finishes the screen.
 */
package com.samsung.android.wearable.samsungaccount.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.samsung.android.wearable.samsungaccount.R;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class ErrorActivity extends AbstractBaseActivity {
    private static final String TAG = "ErrorActivity";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SALog.i(TAG, "onCreate");
    }

    private String mErrorScreenMode;

    public void initParamFromIntent() {
        mErrorScreenMode = getIntent().getStringExtra("key_error_screen_mode");
    }

    public void initLayout() {
        setContentView(R.layout.activity_error);

        // Refresh this page according to error mode
        if (TextUtils.isEmpty(mErrorScreenMode)) {
            return;
        }

        FrameLayout vFrameLayout = findViewById(R.id.vFrameLayout);
        // An unknown mode adds nothing, since the switch has no default.
        switch (mErrorScreenMode) {
            case ErrorScreenMode.NO_NETWORK: {
                vFrameLayout.addView(getLayoutInflater().inflate(R.layout.view_error_no_network, null));
                break;
            }
            case ErrorScreenMode.NO_BLUETOOTH_PAIR: {
                vFrameLayout.addView(getLayoutInflater().inflate(R.layout.view_error_no_device, null));
                break;
            }
        }
    }

    @Override
    public void initViewListener() {
        SALog.i(TAG, "initViewListener");
        View vSubHeader = findViewById(R.id.vHeaderView);
        vSubHeader.findViewById(R.id.ibClose).setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Values must match the literal strings that AbstractBaseActivity puts into the mode extra.
     */
    public static class ErrorScreenMode {
        public static final String NO_NETWORK = "no_network";
        public static final String NO_BLUETOOTH_PAIR = "no_bluetooth_pair";
    }
}
