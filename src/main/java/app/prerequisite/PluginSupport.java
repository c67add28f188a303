/*
 * Groups many unrelated helpers in one class. Each constructor sets type and places the objects it
 * needs into owner and state, and most methods cast those two fields to the types they expect, so
 * a method works only on an instance built by the matching constructor. Roles include an Android
 * Keystore RSA key that unwraps AES keys, permission status checks backed by shared preferences,
 * string lookup by resource name, a Room dependency query, JSON persistence of an installation
 * record, saved-state restore and save, geofence registration over a binder, and message channel
 * callbacks. Only get() reads type after construction.
 */
package app.prerequisite;

import activities.ActivityCompat;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.util.LongSparseArray;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import backends.BackendRegistry;
import backends.ContextFactory;

import channels.BinaryMessageHandler;
import channels.EventSink;
import channels.JsonMethodCodec;
import channels.MessageCodec;
import channels.MessageHandler;
import channels.ReplyCallback;
import channels.SinkRegistration;

import checks.ResourceUtils;

import factories.FactoryProvider;

import features.GeofenceEntry;

import firebase.AppHandle;

import geofencing.GeofenceRequest;

import gmsapi.ApiClient;

import gmscalls.ListenerKey;
import gmscalls.RemoteCall;

import inject.Provider;

import installations.InstallationEntry;

import intrinsics.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

import json.JsonException;
import json.JsonObject;

import ktx.Bundles;
import ktx.Handle;

import location.GeofenceResultStub;
import location.GeofenceStatusStub;
import location.GeofencingClient;
import location.GeofencingServiceProxy;
import location.ParcelUtils;

import messaging.BinaryMessenger;
import messaging.BinaryReply;

import modules.ContextHolder;

import permissions.ContextCompat;

import platform.FlutterChannelRegistry;
import platform.WorkTaskExecutor;

import providers.LazyProvider;

import room.SqlQuery;

import savedstate.SavedStateStore;

import settings.SentConfiguration;

import state.SavedStateProvider;

import tasks.GeofenceCallback;

import time.Clock;

import transport.CallHandler;
import transport.SchedulerConfig;
import transport.TransportRuntime;
import transport.Uploader;

import utils.StringUtils;

import work.Processor;
import work.WorkId;

import workutils.StopWorkRunnable;

/**
 * Implements several callback interfaces at once; which of their methods a caller may use depends
 * on what the constructor put into owner and state.
 */
public class PluginSupport implements Provider, BinaryMessageHandler, SinkRegistration, RemoteCall, ReplyCallback {
    public static PluginSupport instance;
    /**
     * Fixed at construction; get() reads it to choose what to build, and the constructors that
     * take an int role also branch on that value.
     */
    public final int type;
    /**
     * Role-dependent slot: for example the key alias for type 11, the Context for type 15, the
     * SavedStateStore for type 6, or the installation File that type 10 creates lazily.
     */
    public Object owner;
    /**
     * Second role-dependent slot: for example the Context for type 11, the SharedPreferences for
     * type 15, the resource package name for the resource lookup role, or the AppHandle for type
     * 10.
     */
    public Object state;

    /**
     * Type 8: the client goes into state and the listener key into owner; the int argument is not
     * stored.
     */
    public PluginSupport(ApiClient client, ListenerKey listenerKey, int i) {
        this.type = 8;
        this.state = client;
        this.owner = listenerKey;
    }

    /**
     * Type 7: the string goes into state and the handle into owner; the clock is not stored.
     */
    public PluginSupport(String str, Handle handle, Clock clock) {
        this.type = 7;
        this.state = str;
        this.owner = handle;
    }

    /**
     * The int chooses the role: 11 sets up the Keystore key, 15 the permission preferences, and
     * any other value the resource lookup, whose type keeps that value. Any exception, checked
     * ones included, leaves through sneakyThrow unchanged.
     */
    public PluginSupport(Context context, int i) {
        this.type = i;
        try {
            switch (i) {
                case 11:
                    this.state = context;
                    // getStorageKeyAlias reads this.state, so the context has to be stored on the
                    // line above before this call.
                    String alias = getStorageKeyAlias();
                    this.owner = alias;
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    // An AndroidKeyStore instance must be loaded, here with no input stream,
                    // before getKey can be called on it.
                    keyStore.load(null);
                    // A key pair is generated only when none exists under the alias, so a pair
                    // from an earlier run is kept and keys wrapped with it can still be unwrapped.
                    if (keyStore.getKey(alias, null) == null) {
                        // The current default locale is saved, English is set while the key pair
                        // is generated, and the finally block restores the saved locale even when
                        // generation throws.
                        Locale locale = Locale.getDefault();
                        try {
                            setLocale(Locale.ENGLISH);
                            Calendar calendar = Calendar.getInstance();
                            Calendar calendar2 = Calendar.getInstance();
                            // The certificate is valid from now for 25 years.
                            calendar2.add(Calendar.YEAR, 25);
                            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                            keyPairGenerator.initialize(buildKeyGenSpec(calendar, calendar2));
                            keyPairGenerator.generateKeyPair();
                        } finally {
                            setLocale(locale);
                        }
                    }
                    break;
                case 15:
                    Intrinsics.checkNotNullParameter(context, "context");
                    this.owner = context;
                    // The same preferences file holds the ever-requested flags that the check
                    // methods read and requestActivityRecognition writes.
                    this.state = context.getSharedPreferences("tracelet_permissions", Context.MODE_PRIVATE);
                    break;
                default:
                    ResourceUtils.checkNotNull(context);
                    Resources resources = context.getResources();
                    this.owner = resources;
                    // The package that owns R.string.app_name becomes the package argument of
                    // getIdentifier in getStringResourceByName.
                    this.state = resources.getResourcePackageName(R.string.app_name);
                    break;
            }
        } catch (Throwable thrown) {
            // The exception is rethrown unchanged; the throw keyword only satisfies the compiler,
            // because sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Generic form: the first argument goes to owner and the second to state, with the caller
     * choosing type.
     */
    public PluginSupport(Object obj, int i, Object obj2) {
        this.type = i;
        this.owner = obj;
        this.state = obj2;
    }

    /**
     * Type 6: performRestore and saveState cast owner to this store; state wraps the same store in
     * a CallbackAdapter.
     */
    public PluginSupport(SavedStateStore store) {
        this.type = 6;
        this.owner = store;
        this.state = new CallbackAdapter(store);
    }

    /**
     * Type 2: a JSON method channel named flutter/localization is created on the messenger and
     * answered by a CallHandler that refers back to this instance; state stays null.
     */
    public PluginSupport(BinaryMessenger messenger) {
        this.type = 2;
        CallHandler callHandler = new CallHandler(1, this);
        WorkTaskExecutor workTaskExecutor = new WorkTaskExecutor(messenger, "flutter/localization", JsonMethodCodec.INSTANCE, null);
        this.owner = workTaskExecutor;
        workTaskExecutor.setMethodCallHandler(callHandler);
    }

    /**
     * Type 10: owner starts null and getInstallationFile fills it on first use.
     */
    public PluginSupport(AppHandle app) {
        this.type = 10;
        this.state = app;
    }

    public PluginSupport(boolean z) {
        this.type = 5;
    }

    /**
     * Type 16 leaves both fields null, 17 gets an empty LongSparseArray and PriorityQueue, and any
     * other value only sets owner to Boolean.FALSE.
     */
    public PluginSupport(int i) {
        this.type = i;
        switch (i) {
            case 16:
                break;
            case 17:
                this.owner = new LongSparseArray();
                this.state = new PriorityQueue();
                break;
            default:
                this.owner = Boolean.FALSE;
                break;
        }
    }

    /**
     * Type 12: enqueueWork uses the processor from owner and the executor from state.
     */
    public PluginSupport(Processor processor, WorkTaskExecutor workTaskExecutor) {
        this.type = 12;
        Intrinsics.checkNotNullParameter(processor, "processor");
        Intrinsics.checkNotNullParameter(workTaskExecutor, "workTaskExecutor");
        this.owner = processor;
        this.state = workTaskExecutor;
    }

    /**
     * Unlike the (Object, int, Object) constructor, the first argument goes to state and the
     * second to owner; the boolean only selects this overload.
     */
    public PluginSupport(Object obj, Object obj2, int i, boolean z) {
        this.type = i;
        this.state = obj;
        this.owner = obj2;
    }

    /**
     * Type 0: getDependentWorkIds queries the database in owner; state holds an EntityAdapter
     * built on the same database.
     */
    public PluginSupport(WorkDatabase_Impl workDatabase_Impl) {
        this.type = 0;
        this.owner = workDatabase_Impl;
        this.state = new EntityAdapter(workDatabase_Impl, 0);
    }

    /**
     * Stores the sink in the registry's sinks map under the name held in state, replacing any
     * earlier sink for that name.
     */
    @Override
    public void register(EventSink sink) {
        ((FlutterChannelRegistry) this.owner).sinks.put((String) this.state, sink);
    }

    /**
     * Puts null under the same name rather than removing the entry, so the key stays in the map
     * with no sink.
     */
    @Override
    public void unregister() {
        ((FlutterChannelRegistry) this.owner).sinks.put((String) this.state, null);
    }

    @Override
    public void onMessage(ByteBuffer byteBuffer, BinaryReply reply) {
        // state holds the channel's codec and name; owner is the handler that receives each
        // decoded message.
        ChannelState channel = (ChannelState) this.state;
        try {
            ((MessageHandler) this.owner).onMessage(((MessageCodec) channel.codec).decodeMessage(byteBuffer), new CallbackAdapter(this, 3, reply));
        } catch (RuntimeException e) {
            Log.e("BasicMessageChannel#" + (String) channel.name, "Failed to handle message", e);
            // A RuntimeException from decoding or from the handler is logged with the channel name
            // in the tag and answered with a null reply, so the sender still gets a response.
            reply.reply(null);
        }
    }

    /**
     * Called from the type-11 constructor after owner holds the alias and while the default locale
     * is English; the certificate runs from the first calendar's time to the second's and has
     * serial number 1.
     */
    public KeyGenParameterSpec buildKeyGenSpec(Calendar calendar, Calendar calendar2) {
        // The certificate subject is "CN=" followed by the alias, and the digest, block mode and
        // padding must match the transformation in getCipher.
        KeyGenParameterSpec.Builder blockModes = new KeyGenParameterSpec.Builder((String) this.owner, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setCertificateSubject(new X500Principal(StringUtils.concat("CN=", (String) this.owner))).setDigests("SHA-256").setBlockModes("ECB");
        return blockModes.setEncryptionPaddings("PKCS1Padding").setCertificateSerialNumber(BigInteger.ONE).setCertificateNotBefore(calendar.getTime()).setCertificateNotAfter(calendar2.getTime()).build();
    }

    /**
     * The transformation string matches the ECB block mode and PKCS1 padding the key pair is
     * generated with, and the cipher comes from the provider named AndroidKeyStoreBCWorkaround.
     */
    public Cipher getCipher() throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
        return Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidKeyStoreBCWorkaround");
    }

    /**
     * unwrapKey hands this value to Cipher.init, so the cipher is set up with the key alone and no
     * parameter spec.
     */
    public AlgorithmParameterSpec getCipherSpec() {
        return null;
    }

    /**
     * For example, a package named org.sample.app gives the alias
     * org.sample.app.FlutterSecureStoragePluginKey.
     */
    public String getStorageKeyAlias() {
        return ((Context) this.state).getPackageName() + ".FlutterSecureStoragePluginKey";
    }

    /**
     * getIdentifier returns 0 when no string resource has that name, and this method then returns
     * null; for example, a name that does not exist gives null without throwing.
     */
    public String getStringResourceByName(String name) {
        int identifier = ((Resources) this.owner).getIdentifier(name, "string", (String) this.state);
        if (identifier == 0) {
            return null;
        }
        return ((Resources) this.owner).getString(identifier);
    }

    /**
     * Loads the Keystore, takes the private key stored under the alias in owner, and RSA-unwraps
     * the given bytes with it; a missing alias or a non-private key raises an Exception that names
     * the cause.
     */
    public Key unwrapKey(byte[] wrappedKey) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        String alias = (String) this.owner;
        Key key = keyStore.getKey(alias, null);
        if (key == null) {
            throw new Exception(StringUtils.concat("No key found under alias: ", alias));
        }
        if (!(key instanceof PrivateKey)) {
            throw new Exception("Not an instance of a PrivateKey");
        }
        PrivateKey privateKey = (PrivateKey) key;
        Cipher cipher = getCipher();
        cipher.init(Cipher.UNWRAP_MODE, privateKey, getCipherSpec());
        // The bytes are unwrapped into an AES secret key.
        return cipher.unwrap(wrappedKey, "AES", Cipher.SECRET_KEY);
    }

    /**
     * Every call builds a new object. Type 1 gets a TransportRuntime from two fresh clocks, the
     * default scheduler config, the uploader produced by owner's provider, and state's provider
     * passed in as it is; any other type gets a BackendRegistry built from the holder's context
     * and the factory obtained from state.
     */
    @Override
    public Object get() {
        switch (this.type) {
            case 1: {
                Clock clock = new Clock(3);
                Clock clock2 = new Clock(2);
                Object value = ((LazyProvider) this.owner).get();
                LazyProvider provider = (LazyProvider) this.state;
                SchedulerConfig config = SchedulerConfig.DEFAULT;
                return new TransportRuntime(clock, clock2, config, (Uploader) value, provider);
            }
            default:
                return new BackendRegistry((Context) ((ContextHolder) this.owner).context, (ContextFactory) ((FactoryProvider) this.state).get());
        }
    }

    /**
     * Sends the geofence request in owner and the PendingIntent in state to the geofencing
     * service. Both paths write the request, the intent and a callback binder in that order; they
     * differ only in the stub type and the transaction code.
     */
    @Override
    public void accept(Object obj, Object obj2) {
        GeofenceCallback callback = (GeofenceCallback) obj2;
        GeofencingClient geofencingClient = (GeofencingClient) obj;
        GeofenceRequest request = (GeofenceRequest) this.owner;
        PendingIntent pendingIntent = (PendingIntent) this.state;
        GeofenceEntry[] features = geofencingClient.getAvailableFeatures();

        if (features != null) {
            GeofenceEntry eligibleFeature = null;
            // The first feature named geofences_with_callback is used, and the scan stops there.
            for (int i = 0; i < features.length; i++) {
                if ("geofences_with_callback"
                        .equals(features[i].name)) {
                    eligibleFeature = features[i];
                    break;
                }
            }
            // A null feature array, a missing feature or a version below 1 all fall through to the
            // transaction with code 57 below.
            if (eligibleFeature != null && eligibleFeature.getVersion() >= 1) {
                GeofencingServiceProxy geofencingServiceProxy = geofencingClient.getService();
                GeofenceResultStub stub = new GeofenceResultStub(null, callback);
                Parcel parcelObtain = geofencingServiceProxy.obtainParcel();
                ParcelUtils.writeParcelable(parcelObtain, request);
                ParcelUtils.writeParcelable(parcelObtain, pendingIntent);
                parcelObtain.writeStrongBinder(stub);
                geofencingServiceProxy.transact(parcelObtain, 97);
                return;
            }
        }

        GeofencingServiceProxy geofencingServiceProxy2 = geofencingClient.getService();
        GeofenceStatusStub geofenceStatusStub = new GeofenceStatusStub(0, callback);
        Parcel parcelObtain2 = geofencingServiceProxy2.obtainParcel();
        ParcelUtils.writeParcelable(parcelObtain2, request);
        ParcelUtils.writeParcelable(parcelObtain2, pendingIntent);
        parcelObtain2.writeStrongBinder(geofenceStatusStub);
        geofencingServiceProxy2.transact(parcelObtain2, 57);
    }

    /**
     * Returns 3 below Android Q or when the permission is granted. With an activity, it returns 1
     * if a rationale should be shown, otherwise 4 if the motion flag is set and 0 if not; without
     * an activity, 1 if the flag is set and 0 if not. For example, on Android Q with the
     * permission denied, no rationale and the flag set, the result is 4.
     */
    public int checkActivityRecognitionPermission(Activity activity) {
        SharedPreferences sp = (SharedPreferences) this.state;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return 3;
        if (ContextCompat.checkSelfPermission((Context) this.owner, "android.permission.ACTIVITY_RECOGNITION")
                == PackageManager.PERMISSION_GRANTED) return 3;
        // shouldShowRequestPermissionRationale needs an Activity, so without one only the stored
        // flag decides.
        if (activity != null) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACTIVITY_RECOGNITION")) {
                return 1;
            }
            return sp.getBoolean("motion_ever_requested", false) ? 4 : 0;
        }
        return sp.getBoolean("motion_ever_requested", false) ? 1 : 0;
    }

    /**
     * Fine or coarse access counts as granted: on Android Q and later the result is 3 with
     * background access and 2 without it, and below Q it is 3. With nothing granted and an
     * activity: 1 if a rationale should be shown, 0 if never requested, 4 if the last result was
     * not a grant, otherwise 1. Without an activity, 1 if the requested flag is set, otherwise 0.
     */
    public int checkLocationPermission(Activity activity) {
        SharedPreferences sp = (SharedPreferences) this.state;
        Context ctx = (Context) this.owner;

        boolean hasFineLocation = ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        boolean hasCoarseLocation = ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;

        if (hasFineLocation || hasCoarseLocation) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                boolean hasBackground = ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_GRANTED;
                if (hasBackground) return 3;
                return 2;
            }
            return 3;
        }

        if (activity != null) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_FINE_LOCATION")) return 1;
            if (!sp.getBoolean("permission_ever_requested", false)) return 0;
            if (!sp.getBoolean("permission_last_result_was_grant", false)) return 4;
            return 1;
        } else {
            return sp.getBoolean("permission_ever_requested", false) ? 1 : 0;
        }
    }

    /**
     * Same result scheme as checkActivityRecognitionPermission, but gated on Android 13 (TIRAMISU)
     * and the POST_NOTIFICATIONS permission, with the notification_ever_requested flag.
     */
    public int checkNotificationPermission(Activity activity) {
        SharedPreferences sp = (SharedPreferences) this.state;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return 3;
        if (ContextCompat.checkSelfPermission((Context) this.owner, "android.permission.POST_NOTIFICATIONS")
                == PackageManager.PERMISSION_GRANTED) return 3;
        if (activity != null) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS")) {
                return 1;
            }
            return sp.getBoolean("notification_ever_requested", false) ? 4 : 0;
        }
        return sp.getBoolean("notification_ever_requested", false) ? 1 : 0;
    }

    /**
     * Returns the work_spec_id of every dependency row whose prerequisite_id equals the argument,
     * in cursor order.
     */
    public ArrayList getDependentWorkIds(String prerequisiteId) {
        WorkDatabase workDatabase = (WorkDatabase_Impl) this.owner;
        SqlQuery query = SqlQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
        // A null id is bound as SQL NULL, and because = never matches NULL in SQLite, the result
        // is then an empty list.
        if (prerequisiteId == null) {
            query.bindNull(1);
        } else {
            query.bindString(prerequisiteId, 1);
        }
        workDatabase.assertNotMainThread();
        Cursor c = workDatabase.query(query);
        try {
            // The list starts with the cursor's row count as its capacity; the finally block
            // closes the cursor and releases the query even if reading throws.
            ArrayList arrayList = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                // A NULL column value is added as null rather than skipped.
                arrayList.add(c.isNull(0) ? null : c.getString(0));
            }
            return arrayList;
        } finally {
            c.close();
            query.release();
        }
    }

    /**
     * Creates the File once, inside a double-checked lock on this instance, from the app's files
     * directory and its persistence key; for example, the key k gives
     * PersistedInstallation.k.json. Later calls return the same File.
     */
    public File getInstallationFile() {
        if (this.owner == null) {
            synchronized (this) {
                if (this.owner == null) {
                    AppHandle app = (AppHandle) this.state;
                    app.checkNotDeleted();
                    this.owner =
                            new File(app.applicationContext.getFilesDir(), "PersistedInstallation." + app.getPersistenceKey() + ".json");
                }
            }
        }
        return (File) this.owner;
    }

    /**
     * Wraps the work id, the processor in owner, false and i in a StopWorkRunnable and hands it to
     * the executor in state; the work id must not be null.
     */
    public void enqueueWork(WorkId workSpecId, int i) {
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        ((WorkTaskExecutor) this.state).execute(new StopWorkRunnable((Processor) this.owner, workSpecId, false, i));
    }

    /**
     * The store is attached first if needed. Restore is refused once the lifecycle has reached
     * STARTED or later and refused a second time, and the nested bundle under the registry key
     * becomes restoredState, or null when that key is absent or the bundle is null.
     */
    public void performRestore(Bundle bundle) {
        SavedStateStore store = (SavedStateStore) this.owner;
        LifecycleOwner lifecycleOwner = store.owner;
        if (!store.attached) {
            store.performAttach();
        }
        // compareTo being at least 0 means the state is STARTED or RESUMED.
        if (lifecycleOwner.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
            throw new IllegalStateException("performRestore cannot be called when owner is " + lifecycleOwner.getLifecycle().getCurrentState());
        }
        if (store.restored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        store.restoredState = bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")
                ? BundleReader.readBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle) : null;
        store.restored = true;
    }

    /**
     * Does nothing without an activity, below Android Q, or when the permission is already
     * granted.
     */
    public void requestActivityRecognition(Activity activity) {
        if (activity == null) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;
        if (ContextCompat.checkSelfPermission((Context) this.owner, "android.permission.ACTIVITY_RECOGNITION")
                == PackageManager.PERMISSION_GRANTED) return;
        ((SharedPreferences) this.state).edit()
                .putBoolean("motion_ever_requested", true).apply();
        ActivityCompat.requestPermissions(
                activity,
                new String[]{"android.permission.ACTIVITY_RECOGNITION"},
                1003);
    }

    /**
     * Writes each field under the key that readInstallation reads back, with the status stored as
     * the ordinal StringUtils.ordinal gives; put takes the value first and the key second.
     */
    public void saveInstallation(InstallationEntry entry) {
        try {
            JsonObject json = new JsonObject();
            json.put(entry.fid, "Fid");
            json.put(StringUtils.ordinal(entry.registrationStatus), "Status");
            json.put(entry.authToken, "AuthToken");
            json.put(entry.refreshToken, "RefreshToken");
            json.put(entry.tokenCreationEpochInSecs, "TokenCreationEpochInSecs");
            json.put(entry.expiresInSecs, "ExpiresInSecs");
            json.put(entry.fisError, "FisError");

            AppHandle app = (AppHandle) this.state;
            app.checkNotDeleted();
            // The JSON goes to a temp file that is then renamed to the installation file, so a
            // partly written file never takes that name. On JSON or I/O errors nothing is reported,
            // the temp file is removed and the previous file stays.
            File tempFile =
                    File.createTempFile("PersistedInstallation", "tmp", app.applicationContext.getFilesDir());

            try {
                try (FileOutputStream fos = new FileOutputStream(tempFile)) {
                    fos.write(json.toString().getBytes("UTF-8"));
                }

                // getInstallationFile may create the target File here on first use.
                if (!tempFile.renameTo(this.getInstallationFile()))
                    throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            } finally {
                // Still there only when writing or renaming failed.
                tempFile.delete();
            }
        } catch (JsonException | IOException ignored) {}
    }

    /**
     * Entries still left in restoredState are copied first, and then each provider's current
     * bundle is added, replacing an older entry with the same key.
     */
    public void saveState(Bundle bundle) {
        SavedStateStore store = (SavedStateStore) this.owner;

        Bundle bundle2 = Bundles.bundleOf();
        Bundle bundle3 = store.restoredState;
        if (bundle3 != null) {
            bundle2.putAll(bundle3);
        }
        synchronized (store.lock) {
            // Providers are read under the store's lock, so the map is not iterated while another
            // thread holding that lock changes it.
            for (Map.Entry entry : (Set<Map.Entry>) store.providers.entrySet()) {
                String str = (String) entry.getKey();
                Bundle savedState = ((SavedStateProvider) entry.getValue()).saveState();
                Intrinsics.checkNotNullParameter(str, "key");
                bundle2.putBundle(str, savedState);
            }
        }

        // When there is nothing to save, the outgoing bundle is left without the registry key.
        if (!bundle2.isEmpty()) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle2);
        }
    }

    /**
     * Sets the process-wide default locale and the locale of the context's resource configuration;
     * the type-11 constructor calls it around key generation.
     */
    public void setLocale(Locale locale) {
        Locale.setDefault(locale);
        Context context = (Context) this.state;
        Configuration configurationClone = context.getResources().getConfiguration();
        configurationClone.setLocale(locale);
        context.createConfigurationContext(configurationClone);
    }

    /**
     * A missing, unreadable or non-JSON file yields an empty object, so the strings become null
     * and the numbers 0. For example, {"Status":"2"} parses the string to 2, and index 2 of the
     * status values is used.
     */
    public InstallationEntry readInstallation() {
        JsonObject json;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] bytes = new byte[16384];

        try (FileInputStream inputStream =
                     new FileInputStream(this.getInstallationFile())) {
            // Reads in 16 KB chunks until read returns a negative count, so files of any size are
            // read in full.
            while (true) {
                int readLen = inputStream.read(bytes, 0, bytes.length);
                if (readLen < 0) break;
                baos.write(bytes, 0, readLen);
            }
            json = new JsonObject(baos.toString());
        } catch (IOException | JsonException ignored) {
            json = new JsonObject();
        }

        String fid = json.optString("Fid", null);
        Object status = json.opt("Status");
        Number statusNumber;
        // Each numeric field accepts a JSON number or a numeric string; JSON null, an absent key
        // or an unparsable string all count as 0.
        if (!JsonObject.NULL.equals(status)) {
            if (status instanceof Number) {
                statusNumber = (Number) status;
            } else {
                try {
                    statusNumber = JsonObject.stringToNumber(status.toString());
                } catch (Exception e) {
                    statusNumber = null;
                }
            }
        } else {
            statusNumber = null;
        }
        int ordinal = statusNumber == null ? 0 : statusNumber.intValue();

        String authToken = json.optString("AuthToken", null);
        String refreshToken = json.optString("RefreshToken", null);

        Object creation = json.opt("TokenCreationEpochInSecs");
        Number creationNumber;
        if (!JsonObject.NULL.equals(creation)) {
            if (creation instanceof Number) {
                creationNumber = (Number) creation;
            } else {
                try {
                    creationNumber = JsonObject.stringToNumber(creation.toString());
                } catch (Exception e) {
                    creationNumber = null;
                }
            }
        } else {
            creationNumber = null;
        }
        long tokenCreationEpoch = creationNumber == null ? 0L : creationNumber.longValue();

        Object expires = json.opt("ExpiresInSecs");
        Number expiresNumber;
        if (!JsonObject.NULL.equals(expires)) {
            if (expires instanceof Number) {
                expiresNumber = (Number) expires;
            } else {
                try {
                    expiresNumber = JsonObject.stringToNumber(expires.toString());
                } catch (Exception e) {
                    expiresNumber = null;
                }
            }
        } else {
            expiresNumber = null;
        }
        long expiresIn = expiresNumber == null ? 0L : expiresNumber.longValue();

        String fisError = json.optString("FisError", null);
        // An ordinal outside the values array throws ArrayIndexOutOfBoundsException, and a
        // resulting status of 0 throws NullPointerException.
        int registrationStatus = StringUtils.values(5)[ordinal];
        if (registrationStatus == 0) {
            throw new NullPointerException("Null registrationStatus");
        }
        String missing = registrationStatus == 0 ? " registrationStatus" : "";
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new InstallationEntry(
                fid,
                registrationStatus,
                authToken,
                refreshToken,
                expiresIn,
                tokenCreationEpoch,
                fisError);
    }

    /**
     * Type 5: the reply to a sent settings configuration removes it from the channel's queue.
     */
    @Override
    public void reply(Object reply) {
        ChannelState channel = (ChannelState) this.state;
        ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) channel.configQueue;
        SentConfiguration configuration = (SentConfiguration) this.owner;
        queue.remove(configuration);
        if (queue.isEmpty()) return;
        Log.e("SettingsChannel", "The queue becomes empty after removing config generation " + configuration.generation);
    }

    // Rethrows checked key store exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so this unchecked cast lets a
        // checked exception be thrown without a throws clause; the method never actually returns.
        throw (T) thrown;
    }
}
