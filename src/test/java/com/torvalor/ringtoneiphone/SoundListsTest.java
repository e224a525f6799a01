/*
 * Parameterized Robolectric tests, run once for each of the six sound lists. Each run registers
 * fake durations for the list's bundled raw sounds and installs an in-memory Store as both the
 * media and the contacts provider. It then opens Home, taps the list's tile and builds the list
 * activity from the intent that tap starts. The tests drive rows through the adapter, the settings
 * dialog and simulated permission answers, then check the copied file, the provider rows, the
 * system settings and the toasts.
 */
package com.torvalor.ringtoneiphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;

/**
 * Each of the six lists, opened from its Home tile: its rows, playing, and setting a sound.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class SoundListsTest {
    /**
     * Each row holds the expected list title, the Home tile id, the list activity, the string
     * array of row names and the raw resource prefix; the name {2} labels each run by its activity
     * class.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{2}")
    public static Collection<Object[]> lists() {
        return Arrays.asList(new Object[][]{
                {"Iphone Pro 14", R.id.iphonepro14, RingtoneListActivity.class, R.array.ring, "iphonepro14"},
                {"Iphone13 Pro Max", R.id.iphone13promax, FunnyListActivity.class, R.array.funny, "iphone13promax"},
                {"Ringtone 14 Pro Max", R.id.ringtone14promax, BollywoodListActivity.class, R.array.ring_names, "iphone14promax"},
                {"Iphone 11 Max", R.id.iphone11max, NotificationListActivity.class, R.array.noti, "iphone11max"},
                {"Iphone 12 Ringtone", R.id.iphone12, AnimalListActivity.class, R.array.animal, "iphone12"},
                {"Iphone 12 Pro Max Ringtone", R.id.iphone12promax, SoundeffectActivity.class, R.array.sound, "iphone12promax"},
        });
    }

    /** The media and contacts providers of a device: rows kept in memory. */
    public static class Store extends ContentProvider {
        /**
         * Every insert is kept, and its 1-based position is the id in the returned URI, so the
         * first sound saved ends in /1.
         */
        public final List<ContentValues> inserted = new ArrayList<>();
        public final List<ContentValues> updated = new ArrayList<>();
        /**
         * The selection of each update, kept apart from its values so a test can check which row
         * was targeted.
         */
        public final List<String> updateWheres = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any authority other than contacts is treated as the media store.
            if (!uri.getAuthority().equals(ContactsContract.AUTHORITY)) {
                MatrixCursor rows = new MatrixCursor(new String[]{"_id"});
                for (int i = 0; i < inserted.size(); i++) {
                    // Finds earlier inserts whose _data equals the first argument and returns
                    // their ids, so the list can tell a sound already saved from a new one; with
                    // no args the cursor is empty.
                    if (args != null && args[0].equals(inserted.get(i).getAsString("_data"))) {
                        rows.addRow(new Object[]{i + 1});
                    }
                }
                return rows;
            }
            // Contacts always answer with one contact whose id is 7, matching the URI the pick
            // test returns.
            MatrixCursor cursor = new MatrixCursor(new String[]{"display_name", "_id"});
            cursor.addRow(new Object[]{"Ada", "7"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // A fixed audio type for every URI.
            return "audio/x-wav";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            return ContentUris.withAppendedId(uri, inserted.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one changed row, whatever the selection.
            updated.add(values);
            updateWheres.add(selection);
            return 1;
        }
    }

    private final String title;
    private final int tile;
    private final Class<? extends Activity> listClass;
    private final String[] names;
    private final String soundPrefix;
    /**
     * Players in the order the list creates them, recorded by the create listener set in
     * openListFromHome.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private Store media;
    private Store contacts;
    private Activity list;
    private ListView rows;

    public SoundListsTest(String title, int tile, Class<? extends Activity> listClass, int namesArray, String soundPrefix) {
        this.title = title;
        this.tile = tile;
        this.listClass = listClass;
        // Row names come from the same string array the list uses, so the assertions follow the
        // resources.
        this.names = RuntimeEnvironment.getApplication().getResources().getStringArray(namesArray);
        this.soundPrefix = soundPrefix;
    }

    /** The k-th sound (from 1) lasts (k - 1) min (k - 1) s and 400 ms. */
    static String shownDuration(int k) {
        // Worked numbers: k = 1 lasts 400 ms yet shows 00:01; k = 3 lasts 2 × 61,000 + 400 =
        // 122,400 ms, which is 2 min 2.4 s, shown as 02:02.
        return k == 1 ? "00:01" : String.format("%02d:%02d", k - 1, k - 1);
    }

    @Before
    public void openListFromHome() {
        // A zone with a half-hour offset: a duration is no clock time and must not shift with it.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        for (int k = 1; k <= names.length; k++) {
            // Raw sounds are named prefix_k, counting from 1, so the third row's sound is
            // prefix_3.
            int raw = RuntimeEnvironment.getApplication().getResources().getIdentifier(soundPrefix + "_" + k, "raw", pkg);
            // Registers each sound's length under its android.resource URI so the shadow player
            // can report it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pkg + "/" + raw),
                    new ShadowMediaPlayer.MediaInfo((k - 1) * 61_000 + 400, 0));
        }
        // Set before the list opens, so every player the list creates is recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // One Store class with two instances, one under the media authority and one under the
        // contacts authority.
        media = Robolectric.setupContentProvider(Store.class, "media");
        contacts = Robolectric.setupContentProvider(Store.class, ContactsContract.AUTHORITY);

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(tile).performClick();
        // Idles past the interstitial countdown and ad before reading the started intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(listClass.getName(), next.getComponent().getClassName());
        list = Robolectric.buildActivity(listClass, next).setup().get();
        rows = list.findViewById(R.id.myring_list);
    }

    View row(int position) {
        // Builds a fresh view with no convertView, so it reflects the adapter's current state,
        // such as which row is playing.
        return rows.getAdapter().getView(position, null, rows);
    }

    int playIcon(int position) {
        // The resource id the play button's background was created from, which tells play from
        // pause.
        return shadowOf(row(position).findViewById(R.id.myring_list_play).getBackground()).getCreatedFromResId();
    }

    Dialog settingsDialog(int position) {
        row(position).findViewById(R.id.myring_list_setting).performClick();
        return ShadowDialog.getLatestDialog();
    }

    File copyOf(int position) {
        // Where the list is expected to copy a sound before setting it: system/picx/<row name>.mp3
        // under external storage.
        return new File(Environment.getExternalStorageDirectory(), "system/picx/" + names[position] + ".mp3");
    }

    String setting(String name) {
        return Settings.System.getString(list.getContentResolver(), name);
    }

    /**
     * Checks the request code the list used and, when granted, grants the permissions in the
     * shadow application so later checks pass. It then delivers a single result value, as the
     * system would.
     */
    void answerPermission(int requestCode, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(list).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        list.onRequestPermissionsResult(requestCode, request.requestedPermissions,
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void showsEachBundledSoundWithItsNameAndDuration() {
        assertEquals(title, ((TextView) list.findViewById(R.id.title)).getText().toString());
        assertEquals(names.length, rows.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) row(i).findViewById(R.id.myring_list_name)).getText().toString());
            assertEquals(shownDuration(i + 1), ((TextView) row(i).findViewById(R.id.myring_list_time)).getText().toString());
        }
    }

    @Test
    public void playsOneSoundAtATimeUntilTappedAgainOrARowIsClicked() {
        // Cleared so index 0 is row 0's player and later indices follow each tap.
        players.clear();
        row(0).findViewById(R.id.myring_list_play).performClick();
        assertEquals(R.mipmap.gopause, playIcon(0));
        assertTrue(players.get(0).isLooping() && players.get(0).isPlaying());

        row(1).findViewById(R.id.myring_list_play).performClick();
        // Tapping another row releases the playing player, which leaves it in END, and turns its
        // icon back to play.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(R.mipmap.goplay, playIcon(0));
        assertEquals(R.mipmap.gopause, playIcon(1));

        // Tapping the playing row again stops it.
        row(1).findViewById(R.id.myring_list_play).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        assertEquals(R.mipmap.goplay, playIcon(1));

        row(2).findViewById(R.id.myring_list_play).performClick();
        // A click on any row stops whatever is playing.
        rows.performItemClick(row(0), 0, 0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(2)).getState());
        assertEquals(R.mipmap.goplay, playIcon(2));
    }

    @Test
    public void setsTheSoundAsPhoneRingtoneOnceStorageIsGranted() {
        settingsDialog(1).findViewById(R.id.ring_info_phone).performClick();
        // Request code 1 is the ringtone's storage request.
        answerPermission(1, true);
        assertTrue(copyOf(1).length() > 0);
        assertEquals(1, media.inserted.size());
        assertEquals(copyOf(1).getAbsolutePath(), media.inserted.get(0).getAsString("_data"));
        assertTrue(media.inserted.get(0).getAsBoolean("is_ringtone"));
        // Media id 1 is the first insert into Store.
        assertTrue(setting(Settings.System.RINGTONE).endsWith("/audio/media/1"));
        assertEquals(names[1] + " is set as your ringtone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportsASoundThatCannotBeSavedAndSetsNothing() throws Exception {
        // A plain file named system blocks the system/picx directory, so the copy fails.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "system").createNewFile());
        // Granted beforehand so the click goes straight to saving, with no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        settingsDialog(1).findViewById(R.id.ring_info_phone).performClick();
        assertEquals("The sound could not be saved", ShadowToast.getTextOfLatestToast());
        assertTrue(media.inserted.isEmpty());
        assertNull(setting(Settings.System.RINGTONE));
    }

    @Test
    public void setsNotificationAndAlarmOnlyOnceStorageIsGranted() {
        settingsDialog(0).findViewById(R.id.ring_info_notifill).performClick();
        // Notification uses request code 2, and a denial sets nothing.
        answerPermission(2, false);
        assertEquals("Authorization failed", ShadowToast.getTextOfLatestToast());
        assertNull(setting(Settings.System.NOTIFICATION_SOUND));

        settingsDialog(0).findViewById(R.id.ring_info_notifill).performClick();
        row(2); // the list redraws while the permission dialog is up
        answerPermission(2, true);
        assertEquals(names[0] + " is set as your notification sound", ShadowToast.getTextOfLatestToast());
        assertTrue(setting(Settings.System.NOTIFICATION_SOUND).endsWith("/audio/media/1"));

        // Storage is granted by now, so the alarm is set at once, as media id 2.
        settingsDialog(2).findViewById(R.id.ring_info_alerm).performClick();
        assertEquals(names[2] + " is set as your alarm", ShadowToast.getTextOfLatestToast());
        assertTrue(setting(Settings.System.ALARM_ALERT).endsWith("/audio/media/2"));
        assertTrue(copyOf(2).exists());

        // A sound already in the media store keeps its one row.
        settingsDialog(2).findViewById(R.id.ring_info_notifill).performClick();
        // Store's query matched the copy's path, so no third row was inserted and the notification
        // points at id 2.
        assertEquals(2, media.inserted.size());
        assertTrue(setting(Settings.System.NOTIFICATION_SOUND).endsWith("/audio/media/2"));
    }

    @Test
    public void givesThePickedContactTheSoundAndACancelledPickNothing() {
        settingsDialog(0).findViewById(R.id.ring_info_contactr).performClick();
        // The contacts permission is requested with code 100 before the picker opens.
        answerPermission(100, true);
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled pick with no data must update no contact.
        shadowOf(list).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(contacts.updated.isEmpty());

        settingsDialog(0).findViewById(R.id.ring_info_contactr).performClick();
        // The permission is held now, so the picker opens with no request.
        pick = shadowOf(list).getNextStartedActivityForResult().intent;
        Uri ada = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7);
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ada));
        // The contact's custom ringtone is set to the copy's path, and the update targets that
        // contact's id.
        assertEquals(copyOf(0).getPath(), contacts.updated.get(0).getAsString("custom_ringtone"));
        assertEquals("_id = 7", contacts.updateWheres.get(0));
        assertEquals(names[0] + " is set as the contact's ringtone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensTheCallScreenCards() {
        // This settings button opens the call screen cards.
        settingsDialog(0).findViewById(R.id.ring_info_contactr1).performClick();
        assertEquals(SetCardActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
