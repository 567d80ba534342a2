// Stand-in for Google Play services' Smart Lock credential service.
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.util.Base64;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/** Keeps the credentials an app saves (one per id) and whether it may sign in without asking. */
public final class CredentialStore {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("gms.credentials", Context.MODE_PRIVATE);
    }

    public static void save(Context context, Credential credential) {
        Parcel parcel = Parcel.obtain();
        credential.writeToParcel(parcel, 0);
        prefs(context).edit().putString("id:" + credential.id, Base64.encodeToString(parcel.marshall(), 0)).apply();
        parcel.recycle();
    }

    /** Every saved credential, by id. */
    public static ArrayList<Credential> load(Context context) {
        ArrayList<Credential> credentials = new ArrayList<>();
        for (java.util.Map.Entry<String, ?> saved : new TreeMap<>(prefs(context).getAll()).entrySet()) {
            if (saved.getKey().startsWith("id:")) {
                byte[] bytes = Base64.decode((String) saved.getValue(), 0);
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);
                credentials.add(Credential.CREATOR.createFromParcel(parcel));
                parcel.recycle();
            }
        }
        return credentials;
    }

    public static boolean isAutoSignInEnabled(Context context) {
        return prefs(context).getBoolean("autoSignIn", true);
    }

    public static void disableAutoSignIn(Context context) {
        prefs(context).edit().putBoolean("autoSignIn", false).apply();
    }

    /** The picker the user answers: it lists the candidates and gives the chosen one back as the result extra. */
    public static PendingIntent picker(Context context, List<Credential> candidates) {
        Intent intent = new Intent("com.google.android.gms.auth.api.credentials.PICKER").setPackage(context.getPackageName())
                .putParcelableArrayListExtra("credentials", new ArrayList<>(candidates));
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
