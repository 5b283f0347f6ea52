// Stand-in for the score service demo's base activity: a progress dialog and plain user-request callbacks.
package com.scoreloop.android.sldemocore;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.controller.UserControllerObserver;
import java.util.concurrent.CancellationException;

public class BaseActivity extends Activity {
    private ProgressDialog progress;

    public void showProgressIndicator() {
        if (progress == null) progress = ProgressDialog.show(this, null, "Please wait...");
    }

    public void hideProgressIndicator() {
        if (progress != null) progress.dismiss();
        progress = null;
    }

    public boolean isRequestCancellation(Exception e) { return e instanceof CancellationException; }

    public class UserGenericObserver implements UserControllerObserver {
        private void fail(String message) {
            hideProgressIndicator();
            Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void requestControllerDidReceiveResponse(RequestController c) { hideProgressIndicator(); }

        @Override
        public void requestControllerDidFail(RequestController c, Exception e) {
            if (isRequestCancellation(e)) hideProgressIndicator();
            else fail("Request failed");
        }

        @Override
        public void onUsernameAlreadyTaken(UserController c) { fail("Username already taken"); }

        @Override
        public void onEmailAlreadyTaken(UserController c) { fail("E-mail already taken"); }

        @Override
        public void onEmailInvalidFormat(UserController c) { fail("Invalid e-mail address"); }
    }
}
