/*
 * Holds one static check for purchase data. The signature is verified over the UTF-8 bytes of
 * signedData, so changing even one word of the data makes it fail.
 */
package app.core.main.billing;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a purchase's data was signed by the store's key.
 */
public class BillingUtils {

    /**
     * True only when the signature is the SHA1withRSA signature of signedData under the X.509
     * RSA public key given in base64; false for empty input or a key that does not decode.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // Base64.DEFAULT decodes input with or without line breaks; malformed base64 or key
            // bytes throw, and the catch below turns that into false.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
