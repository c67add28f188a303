/*
 * Robolectric tests for saving an installation entry as JSON in one file per app handle, inside
 * the app's files directory. They also cover reading the entry back, with defaults for any field
 * that is missing or malformed.
 */
package app.prerequisite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import firebase.AppHandle;

import installations.InstallationEntry;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes raw text to the same file the reader uses, then reads it through a separate instance,
     * so the result comes only from the file's contents.
     */
    private static InstallationEntry readWith(AppHandle app, String text) throws Exception {
        Files.write(new PluginSupport(app).getInstallationFile().toPath(), text.getBytes(StandardCharsets.UTF_8));
        return new PluginSupport(app).readInstallation();
    }

    @Test
    public void savedInstallationReadsBack() {
        AppHandle app = new AppHandle(context, "[DEFAULT]");
        new PluginSupport(app).saveInstallation(new InstallationEntry("fid-1", 4, "auth", "refresh", 3600, 1700000000, "none"));
        // The file name joins a fixed prefix with the handle's persistence key, so each app name
        // gets its own file.
        assertTrue(new File(context.getFilesDir(), "PersistedInstallation." + app.getPersistenceKey() + ".json").isFile());
        InstallationEntry entry = new PluginSupport(app).readInstallation();
        assertEquals("fid-1", entry.fid);
        assertEquals(4, entry.registrationStatus);
        assertEquals("auth", entry.authToken);
        assertEquals("refresh", entry.refreshToken);
        assertEquals(3600, entry.expiresInSecs);
        assertEquals(1700000000, entry.tokenCreationEpochInSecs);
        assertEquals("none", entry.fisError);
    }

    @Test
    public void missingOrInvalidFieldsReadAsDefaults() throws Exception {
        // When no file exists, the strings read as null, the registration status as 1 and the
        // numbers as 0.
        InstallationEntry missing = new PluginSupport(new AppHandle(context, "missing")).readInstallation();
        assertNull(missing.fid);
        assertEquals(1, missing.registrationStatus);
        assertEquals(0, missing.expiresInSecs);
        // Text that is not JSON is read the same way as a missing file.
        InstallationEntry invalid = readWith(new AppHandle(context, "invalid"), "not json");
        assertNull(invalid.authToken);
        assertEquals(1, invalid.registrationStatus);
        // Numbers stored as strings are parsed: Status "2" reads as 3, ExpiresInSecs "30" as 30,
        // and the unparsable "x" as 0.
        InstallationEntry strings = readWith(new AppHandle(context, "strings"), "{\"Status\":\"2\",\"ExpiresInSecs\":\"30\",\"TokenCreationEpochInSecs\":\"x\"}");
        assertEquals(3, strings.registrationStatus);
        assertEquals(30, strings.expiresInSecs);
        assertEquals(0, strings.tokenCreationEpochInSecs);
        AppHandle deleted = new AppHandle(context, "deleted");
        deleted.deleted = true;
        // Reading for a handle marked deleted throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new PluginSupport(deleted).readInstallation());
    }
}
