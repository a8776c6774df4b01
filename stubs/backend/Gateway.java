// Stand-in for the payment gateway (its RSA key and transaction page): it answers every payment unpaid (declined).
package backend;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;

import static backend.State.s;

/**
 * The payment gateway is a billing service that is not rebuilt. Its stand-in keeps an RSA key
 * pair, serves the public key, and answers a transaction for a known order with "Failure".
 * <ul>
 * <li>ccavenue/transaction/jsp/GetRSA.jsp (access_code, order_id; query or form): the public key,
 * Base64 (X.509), text/plain; HTTP 400 for an unknown order or access code;</li>
 * <li>ccavenue/transaction (merchant_id, access_code, order_id, redirect_url, cancel_url, and
 * enc_val = Base64 of "amount=..&amp;currency=.." encrypted RSA/ECB/PKCS1 with that key): HTTP 302 to
 * redirect_url?order_id=..&amp;order_status=Failure (cancel_url with "Invalid" when the
 * request does not match the order).</li>
 * </ul>
 */
public final class Gateway {

    private static KeyPair keys;

    private Gateway() {
    }

    static synchronized KeyPair keys() {
        if (keys == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                keys = generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return keys;
    }

    static String publicKey() {
        return Base64.getEncoder().encodeToString(keys().getPublic().getEncoded());
    }

    static void routes(State st, Map<String, Backend.Api> r) {
        r.put("ccavenue/transaction/jsp/GetRSA.jsp", q -> {
            State.Order order = st.orders.get(q.str("order_id"));
            if (order == null || !q.str("access_code").equals(s(st.settings, "access_code")))
                return Backend.Raw.text(400, "text/plain", "ERROR: unknown order or access code");
            return Backend.Raw.text(200, "text/plain", publicKey());
        });
        r.put("ccavenue/transaction", q -> transaction(st, q));
    }

    private static Object transaction(State st, Backend.Req q) {
        State.Order order = st.orders.get(q.str("order_id"));
        String status;
        if (order == null || !q.str("access_code").equals(s(st.settings, "access_code"))
                || !q.str("merchant_id").equals(s(st.settings, "merchant_id"))
                || !sameAmount(order.amount, amount(q))) {
            status = "Invalid";
        } else if (!order.status.equals("Pending")) {
            status = order.status;
        } else {
            status = "Failure";
            order.status = status;
        }
        String back = status.equals("Invalid") ? q.str("cancel_url") : q.str("redirect_url");
        Backend.Raw page = Backend.Raw.text(302, "text/plain", "order_status=" + status);
        page.headers.put("Location", back + (back.contains("?") ? "&" : "?") + "order_id="
                + (order == null ? "" : order.id) + "&order_status=" + status);
        return page;
    }

    /** The amount in enc_val, decrypted with the private key; "" when it cannot be read. */
    private static String amount(Backend.Req q) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys().getPrivate());
            String plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(q.str("enc_val"))), StandardCharsets.UTF_8);
            for (String pair : plain.split("&"))
                if (pair.startsWith("amount=")) return pair.substring("amount=".length()).trim();
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // not encrypted with this gateway's key
        }
        return "";
    }

    private static boolean sameAmount(String a, String b) {
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
