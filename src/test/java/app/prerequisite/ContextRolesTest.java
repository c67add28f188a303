/*
 * Robolectric tests of PluginSupport roles that need an Android context. They cover creating and
 * using a key in the device key store, checking and requesting runtime permissions with the
 * request history kept in shared preferences, and looking up string resources by name. The
 * key-store test registers in-memory providers under the platform's provider names before the code
 * under test asks for them.
 */
package app.prerequisite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import java.security.Key;
import java.security.KeyStore;
import java.security.Security;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import keystore.AndroidKeyStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContextRolesTest {
    private static final String MOTION = "android.permission.ACTIVITY_RECOGNITION";
    private static final String NOTIFY = "android.permission.POST_NOTIFICATIONS";
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void secureStorageKeyIsMadeOnceAndUnwraps() throws Exception {
        // Registration must come first, because KeyStore.getInstance("AndroidKeyStore") resolves
        // the provider by name.
        Security.addProvider(new AndroidKeyStoreStandIn());
        Security.addProvider(new AndroidKeyStoreStandIn.Workaround());
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        String alias = context.getPackageName() + ".FlutterSecureStoragePluginKey";
        // Key pairs live in a static map that outlives a single test, so the alias is cleared
        // first and the constructor starts without a key.
        keyStore.deleteEntry(alias);
        // The default locale is set before construction and checked after it, so any change made
        // during construction would fail the test.
        Locale.setDefault(Locale.GERMANY);
        PluginSupport storage = new PluginSupport(context, 11);
        assertEquals(Locale.GERMANY, Locale.getDefault());
        Key key = keyStore.getKey(alias, null);
        // A second construction must reuse the existing pair, so getKey still returns the same
        // object.
        new PluginSupport(context, 11);
        assertSame(key, keyStore.getKey(alias, null));

        // A 16-byte AES key is wrapped with the pair's public key, so unwrapKey can only recover
        // it with the stored private key.
        SecretKeySpec aes = new SecretKeySpec(new byte[16], "AES");
        Cipher wrapper = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        wrapper.init(Cipher.WRAP_MODE, keyStore.getCertificate(alias).getPublicKey());
        byte[] wrapped = wrapper.wrap(aes);
        assertEquals(aes, storage.unwrapKey(wrapped));
        keyStore.deleteEntry(alias);
        // Once the entry is deleted, unwrapping fails with a message naming the alias.
        Exception missing = assertThrows(Exception.class, () -> storage.unwrapKey(wrapped));
        assertEquals("No key found under alias: " + alias, missing.getMessage());
    }

    @Test
    public void permissionsAreCheckedAndRequested() {
        PluginSupport permissions = new PluginSupport(context, 15);
        // The test writes flags straight into these preferences to stand for earlier requests and
        // their results.
        SharedPreferences preferences = (SharedPreferences) permissions.state;
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // With nothing granted and no history, the location check gives 0, and so does activity
        // recognition with a null activity.
        assertEquals(0, permissions.checkLocationPermission(activity));
        assertEquals(0, permissions.checkActivityRecognitionPermission(null));
        // Requesting with a null activity has no visible effect, and the next check is still 0.
        permissions.requestActivityRecognition(null);
        assertEquals(0, permissions.checkActivityRecognitionPermission(activity));
        permissions.requestActivityRecognition(activity);
        // A real request reaches the activity with request code 1003 for the activity-recognition
        // permission alone, and after it the check gives 4.
        assertEquals(1003, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{MOTION}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(4, permissions.checkActivityRecognitionPermission(activity));
        // With both "ever requested" flags set, location with an activity gives 4, while location
        // and notification without an activity give 1.
        preferences.edit().putBoolean("permission_ever_requested", true).putBoolean("notification_ever_requested", true).commit();
        assertEquals(4, permissions.checkLocationPermission(activity));
        assertEquals(1, permissions.checkLocationPermission(null));
        assertEquals(1, permissions.checkNotificationPermission(null));
        // A last result recorded as a grant brings the location check with an activity back to 1.
        preferences.edit().putBoolean("permission_last_result_was_grant", true).commit();
        assertEquals(1, permissions.checkLocationPermission(activity));
        // Even when a rationale should be shown for notifications, the notification check stays at
        // 1.
        shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(NOTIFY, true);
        assertEquals(1, permissions.checkNotificationPermission(activity));

        // Granting fine location, activity recognition and notifications raises those checks to 2,
        // 3 and 3; adding background location then lifts location to 3 even without an activity.
        shadowOf(context).grantPermissions("android.permission.ACCESS_FINE_LOCATION", MOTION, NOTIFY);
        assertEquals(2, permissions.checkLocationPermission(activity));
        assertEquals(3, permissions.checkActivityRecognitionPermission(null));
        assertEquals(3, permissions.checkNotificationPermission(activity));
        shadowOf(context).grantPermissions("android.permission.ACCESS_BACKGROUND_LOCATION");
        assertEquals(3, permissions.checkLocationPermission(null));
        Activity other = Robolectric.buildActivity(Activity.class).get();
        // Once the permission is granted, a request on a new activity is not made at all.
        permissions.requestActivityRecognition(other);
        assertNull(shadowOf(other).getLastRequestedPermission());
    }

    @Test
    public void stringResourcesAreFoundByName() {
        PluginSupport resources = new PluginSupport(context, 0);
        // Lookup is by resource name, and an unknown name gives null rather than throwing.
        assertEquals("Prerequisite support", resources.getStringResourceByName("app_name"));
        assertNull(resources.getStringResourceByName("missing_name"));
    }
}
