package com.beldetia.eeds.other_widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Computes the app's hash string that the SMS Retriever API expects at the end of an OTP message:
 * the first 9 bytes of SHA-256 over "package signature", in Base64, 11 characters.
 */
public class AppSignatureHelper extends ContextWrapper {

    public AppSignatureHelper(Context context) {
        super(context);
    }

    public ArrayList<String> getAppSignatures() {
        ArrayList<String> hashes = new ArrayList<>();
        try {
            String packageName = getPackageName();
            Signature[] signatures = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null)
                for (Signature signature : signatures) {
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    digest.update((packageName + " " + signature.toCharsString()).getBytes(StandardCharsets.UTF_8));
                    byte[] hash = Arrays.copyOfRange(digest.digest(), 0, 9);
                    hashes.add(Base64.encodeToString(hash, Base64.NO_PADDING | Base64.NO_WRAP).substring(0, 11));
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashes;
    }
}
