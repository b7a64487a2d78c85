package com.dalrotor.happiness2.basic.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.dalrotor.happiness2.basic.base.AppContext;

import java.security.MessageDigest;

/**
 * Checks that the running app is the genuine build: the SHA-256 of its signing certificate
 * (upper-case hex) and its package name, each Base64-encoded, must equal AppContext.S and
 * AppContext.P. Only what is read is encoded; the stored values are never decoded.
 */
public class SigUtil {

    public static boolean isSinValid(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // A package with no signatures is invalid.
            if (info.signatures == null || info.signatures.length == 0) {
                return false;
            }
            // The package name is checked first; a mismatch fails before any certificate is
            // hashed.
            if (!AppContext.P.equals(encode(packageName.getBytes("UTF-8")))) {
                return false;
            }
            // One matching certificate among several is enough.
            for (Signature signature : info.signatures) {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    // Upper-case hex is what gets encoded and compared, so case matters.
                    hex.append(String.format("%02X", b & 0xFF));
                }
                if (AppContext.S.equals(encode(hex.toString().getBytes("UTF-8")))) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure, such as the package not being found, counts as invalid.
            DalrotorLog.log_e("SigUtil", "isSinValid: " + e);
        }
        return false;
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
