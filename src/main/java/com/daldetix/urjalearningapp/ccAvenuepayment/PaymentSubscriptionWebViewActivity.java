package com.daldetix.urjalearningapp.ccAvenuepayment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.daldetix.urjalearningapp.R;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Pays for a subscription order on the payment gateway's page. The order's amount and currency go
 * to the gateway encrypted with the RSA key it gives for the order. When the gateway sends the
 * page on to the order's redirect or cancel URL, its order_status is the answer shown in
 * StatusActivity; the app never decides it.
 */
public class PaymentSubscriptionWebViewActivity extends AppCompatActivity implements Communicator {

    /**
     * The gateway's transaction page.
     */
    static final String TRANSACTION_URL = Const.API_HOST + "ccavenue/transaction";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_web_view);
        // Registered under this name so SubscriptionDetailsActivity and StatusActivity can close it.
        Utils.addActivities("PaymentSubscriptionWebViewActivity", this);

        final Intent mainIntent = getIntent();
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(mainIntent.getStringExtra("redirect_url"))
                        || url.startsWith(mainIntent.getStringExtra("cancel_url"))) {
                    respond(Uri.parse(url).getQueryParameter("order_status"));
                    return true;
                }
                return false;
            }
        });

        // The gateway gives an RSA key per order; it is fetched off the main thread.
        Utils.showProgress(this);
        FormBody body = new FormBody.Builder()
                .add("access_code", mainIntent.getStringExtra("access_code"))
                .add("order_id", mainIntent.getStringExtra("order_id"))
                .build();
        Request request = new Request.Builder().url(mainIntent.getStringExtra("rsa_key_url")).post(body).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String key = response.body().string();
                String order = "amount=" + mainIntent.getStringExtra("amount")
                        + "&currency=" + mainIntent.getStringExtra("currency");
                final String encVal = response.isSuccessful() ? encrypt(key, order) : null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.dismissProgress();
                        if (encVal == null) {
                            Utils.showDialog(PaymentSubscriptionWebViewActivity.this, getString(R.string.temporary_server_down));
                            return;
                        }
                        actionSelected(Uri.parse(TRANSACTION_URL).buildUpon()
                                .appendQueryParameter("merchant_id", mainIntent.getStringExtra("merchant_id"))
                                .appendQueryParameter("order_id", mainIntent.getStringExtra("order_id"))
                                .appendQueryParameter("access_code", mainIntent.getStringExtra("access_code"))
                                .appendQueryParameter("redirect_url", mainIntent.getStringExtra("redirect_url"))
                                .appendQueryParameter("cancel_url", mainIntent.getStringExtra("cancel_url"))
                                .appendQueryParameter("enc_val", encVal)
                                .build().toString());
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.dismissProgress();
                        Utils.showDialog(PaymentSubscriptionWebViewActivity.this, getString(R.string.something_went_wrong));
                    }
                });
            }
        });
    }

    /**
     * Encrypts text with the gateway's key (Base64 of an X.509 RSA public key) and returns it in
     * Base64, or null when the key cannot be read.
     */
    private static String encrypt(String key, String text) {
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(key.trim(), Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            Utils.print(e);
            return null;
        }
    }

    /**
     * The gateway's answer for the order. Home reloads the subjects once it is shown again.
     */
    @Override
    public void respond(String data) {
        Pref.setBooleanValue(this, Const.PREF_IS_FROM_PAYMENT_SCREEN, true);
        Intent intent = new Intent(this, StatusActivity.class);
        intent.putExtra("transStatus", data);
        startActivity(intent);
    }

    @Override
    public void actionSelected(String loadUrl) {
        webView.loadUrl(loadUrl);
    }
}
