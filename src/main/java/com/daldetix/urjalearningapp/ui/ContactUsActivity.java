/*
 * Lets the user send a message. The submit button, wrapped in PushDownAnim, checks the text and
 * then shows a progress dialog and starts ContactUSAPI with this activity as its listener. The
 * reply comes back through onResponse, which dismisses the progress first and then either closes
 * the screen or shows the server's message. The back icon, bound through ButterKnife, returns
 * through onBackPressed.
 */
package com.daldetix.urjalearningapp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.api.ContactUSAPI;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Utils;
import com.thekhaeng.pushdownanim.PushDownAnim;

/**
 * Sends the typed message to the team through ContactUSAPI and shows the server's answer.
 */
public class ContactUsActivity extends AppCompatActivity implements ResponseListener {

    @BindView(R.id.etMessage)
    TextInputEditText etMessage;
    @BindView(R.id.txtMessageLayout)
    TextInputLayout txtMessageLayout;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.fullScreenActivity(this);
        setContentView(R.layout.activity_contact_us);

        ButterKnife.bind(this);
        Utils.addActivities("ContactUsActivity", this);
        Utils.applyFontFace(this, findViewById(android.R.id.content).getRootView());

        PushDownAnim.setPushDownAnimTo(btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the check, so a message made only of spaces counts as
                // empty and is refused with an error on the field.
                String message = etMessage.getText().toString().trim();
                if (message.isEmpty()) {
                    txtMessageLayout.setErrorEnabled(true);
                    etMessage.requestFocus();
                    txtMessageLayout.setError(getResources().getString(R.string.please_enter_message));
                } else if (Utils.isOnline(ContactUsActivity.this, false)) {
                    // The earlier error is cleared only once the message passes the check and the
                    // device is online.
                    txtMessageLayout.setErrorEnabled(false);
                    Utils.showProgress(ContactUsActivity.this);
                    new ContactUSAPI(ContactUsActivity.this, ContactUsActivity.this).execute(message);
                }
            }
        });
    }

    @OnClick({R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Status 1 means the message was taken: its answer is toasted and the screen closes. Status 0
     * also arrives as SUCCESS and its answer is shown in a dialog, leaving the message to retry.
     */
    @Override
    public void onResponse(String apiName, Const.API_RESULT result, int code, String message) {
        // The progress is dismissed for every reply. A reply from another API, or any result other
        // than SUCCESS, leaves the screen as it is.
        Utils.dismissProgress();
        if (apiName == Const.CONTACT_US && result == Const.API_RESULT.SUCCESS) {
            if (code == 1) {
                Utils.tostMessage(this, message, false);
                finish();
            } else {
                Utils.showDialog(this, message);
            }
        }
    }
}
