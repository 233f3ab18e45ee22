package com.tortatra.clean;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.st.core.R;

/**
 * Shows what a clean freed, in the view its stub inflates on the first result.
 */
public class CleanResultController {

    private final View host;
    private final ViewStub resultStub;
    private TextView resultView;

    public CleanResultController(View host, ViewStub resultStub) {
        this.host = host;
        this.resultStub = resultStub;
    }

    /** Hides the last result while a new clean runs. */
    public void onCleanStart() {
        if (resultView != null) {
            resultView.setVisibility(View.GONE);
        }
    }

    /** Shows the memory freed, in MB. */
    public void showResult(int value) {
        if (resultView == null) {
            resultView = (TextView) resultStub.inflate();
        }
        resultView.setText(host.getResources().getString(R.string.locker_clean_result, value));
        resultView.setVisibility(View.VISIBLE);
    }

    public void release() {
        onCleanStart();
    }
}
