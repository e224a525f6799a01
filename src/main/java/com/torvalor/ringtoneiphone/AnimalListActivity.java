/*
 * Lists a fixed set of bundled raw audio tracks, previews them one at a time through one shared
 * MediaPlayer, and lets the user apply the chosen track as the phone ringtone, notification sound,
 * alarm or a contact's ringtone. onCreate builds the item list by creating a player for each raw
 * resource to read its duration, and the adapter renders one row per item. A row's setting button
 * records fileName and resourceId and opens a dialog whose buttons check permissions, then call
 * applyRingtone or launch the contact picker. Permission answers and picker results come back
 * through onRequestPermissionsResult and onActivityResult, which route by request code to
 * applyRingtone. applyRingtone copies the raw resource into a folder on external storage once,
 * registers it in MediaStore and sets it as a default or as a contact's ringtone, so fileName and
 * resourceId must be set before any path reaches it.
 */
package com.torvalor.ringtoneiphone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ringtone.TimeSlot;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class AnimalListActivity extends AppCompatActivity
{
    /**
     * Static, so it is shared by every instance; the play button sets it to 1 on its first tap and
     * nothing in this class sets it back to 0.
     */
    public static int hasPlayed;
    public AnimalListActivity.ListAdapter adapter;
    public ImageView backButton;
    /**
     * Read in onCreate at the same index i as ringtoneResIds, so it must hold at least as many
     * entries as that array.
     */
    public String[] backgroundNames = {"bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg"};
    /**
     * Loaded from R.array.animal in onCreate and indexed by i alongside ringtoneResIds, so it
     * needs at least that many entries; each entry plus ".mp3" becomes an item name.
     */
    public String[] animalNames;
    /**
     * Holds one entry per raw resource whose MediaPlayer could be created; adapter positions index
     * this list, not ringtoneResIds.
     */
    public ArrayList<TimeSlot> items;
    public Context context;
    /**
     * Overwritten by getView on every row bind as well as by play, setting and row clicks; the
     * permission and picker callbacks read it later.
     */
    public TimeSlot currentItem;
    /**
     * Set by the setting button to the item name, such as "Bell.mp3"; applyRingtone uses it as the
     * copied file's name and drops its last four characters for toasts, so it must be at least
     * four characters long.
     */
    public String fileName;
    public AnimalListActivity.RingtoneHost host;
    public ListView ringList;
    /**
     * Single shared preview player: every new preview releases the previous one first, so at most
     * one track plays at a time.
     */
    public MediaPlayer player;
    /**
     * Raw resource id stored as a decimal string, which applyRingtone parses back with
     * Integer.parseInt.
     */
    public String resourceId;
    /**
     * Set from the contact picker result in onActivityResult just before applyRingtone(100, ...)
     * reads it.
     */
    public Uri selectedContactUri;
    /**
     * The annotation applies to the raw resource array below; position i of that array pairs with
     * animalNames[i] and backgroundNames[i] in onCreate.
     */
    @SuppressLint({"HandlerLeak"})

    public int[] ringtoneResIds = {R.raw.iphone12_1, R.raw.iphone12_2, R.raw.iphone12_3, R.raw.iphone12_4, R.raw.iphone12_5};

    public SimpleDateFormat timeFormat;
    public TextView titleView;
    public String titleText;





    /**
     * Creates items here, so the list already exists before onCreate fills it.
     */
    public AnimalListActivity() {
        super();
        this.items = new ArrayList<>();
    }

    /**
     * Both branches make the same request, so the outcome does not depend on the rationale check;
     * the user's answer arrives in onRequestPermissionsResult under the same requestCode.
     */
    public void requestPermission(String permission, int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            ActivityCompat.requestPermissions(this, new String[] { permission }, requestCode);
            return;
        }
        ActivityCompat.requestPermissions(this, new String[] { permission }, requestCode);
    }



    /**
     * mode is a RingtoneManager type constant or 100 for a contact; the method copies the selected
     * raw resource to storage if needed, then registers or updates its MediaStore row and applies
     * it according to mode.
     */
    public void applyRingtone(int mode, String contactName) {
        // The destination lives under "system/picx" below the external storage root, and both
        // folder levels are created on demand before the copy.
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/system/";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File picDir = new File(dirPath + "/picx");
        if (!picDir.exists()) {
            picDir.mkdirs();
        }

        // The copy happens only when the file is absent, so later calls for the same fileName
        // reuse the earlier copy instead of rewriting it.
        File destFile = new File(dirPath + "/picx", fileName);
        if (!destFile.exists()) {
            // resourceId must hold a decimal int; a null or non-numeric value throws
            // NumberFormatException here, before anything is copied.
            int resId = Integer.parseInt(resourceId);
            try (InputStream is = getResources().openRawResource(resId);
                 FileOutputStream fos = new FileOutputStream(destFile)) {

            // Copies in 1024-byte chunks until read returns -1 at end of stream;
            // try-with-resources closes both streams even if a write fails.
            byte[] buffer = new byte[1024];
            int count;
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }

                fos.flush();
            } catch (IOException e) {
            e.printStackTrace();
            // A failed copy leaves no partial file behind and registers nothing.
            destFile.delete();
            Toast.makeText(getApplicationContext(), R.string.ringi_info_savefail, Toast.LENGTH_SHORT).show();
            return;
            }
        }

        // Names the same file as destFile, written without the doubled slash that dirPath +
        // "/picx" produces.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/system/picx/" + fileName;

        Boolean boolTrue = true;
        File source = new File(filePath);

        String contact_id = resourceId;


        // Base row shared by the notification, alarm and fallback modes; each branch below adds
        // its own flag before the common lookup further down stores it.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, source.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");

        // Unlike the notification and alarm branches, this one does not return: the lookup below
        // then finds the row just inserted, updates it with values and sets the ringtone default
        // again to that row's id.
        if (mode == RingtoneManager.TYPE_RINGTONE) {//Setting ringtones, the ringtones here correspond to: RingtoneManager.TYPE_RINGTONE, TYPE_NOTIFICATION, TYPE_ALARM
            source = new File(filePath);

            ContentValues ringtoneValues = new ContentValues();
            ringtoneValues.put(MediaStore.MediaColumns.DATA, source.getAbsolutePath());
            ringtoneValues.put(MediaStore.MediaColumns.SIZE, 215454);
            ringtoneValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            ringtoneValues.put(MediaStore.Audio.Media.DURATION, 230);
            ringtoneValues.put(MediaStore.Audio.Media.IS_RINGTONE, boolTrue);
            ringtoneValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, boolTrue);
            ringtoneValues.put(MediaStore.Audio.Media.IS_ALARM, boolTrue);
            ringtoneValues.put(MediaStore.Audio.Media.IS_MUSIC, boolTrue);

            filePath = source.getAbsolutePath();

            Uri uri = Uri.parse(filePath);
            Uri newUri1 = MediaStore.Audio.Media.getContentUriForPath(source.getAbsolutePath());
            // Removes any row already registered for this path, so the insert below does not leave
            // two rows for the same file.
            getContentResolver().delete(
                    newUri1,
                    MediaStore.MediaColumns.DATA + "=\"" + source.getAbsolutePath() + "\"", null);
            Uri newUri2 = getContentResolver().insert(newUri1, ringtoneValues);
            System.out.println("uri==" + newUri1);

            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri2);
            // Strips the last four characters of the name for display; for example "Bell.mp3"
            // shows as "Bell".
            Toast.makeText(getApplicationContext(), fileName.substring(0, fileName.length() - 4)
                    + getText(R.string.ringi_info_setringtoast), Toast.LENGTH_SHORT).show();

        } else if (mode == RingtoneManager.TYPE_NOTIFICATION) {
            // Only flags the row and shows the toast here; registration and setting the default
            // happen in the shared code after this chain, so the toast appears before that work
            // runs.
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, boolTrue);
            Toast.makeText(getApplicationContext(), fileName.substring(0, fileName.length() - 4)
                    + getText(R.string.ringi_info_setnotifitoast), Toast.LENGTH_SHORT).show();
        } else if (mode == RingtoneManager.TYPE_ALARM) {
            values.put(MediaStore.Audio.Media.IS_ALARM, boolTrue);
            Toast.makeText(getApplicationContext(), fileName.substring(0, fileName.length() - 4)
                    + getText(R.string.ringi_info_setalarmtoast), Toast.LENGTH_SHORT).show();
        } else if  (mode == 100){
            // 100 assigns the ringtone to the contact picked in onActivityResult

            ContentValues values2 = new ContentValues();

            // The contact's CUSTOM_RINGTONE is set to the plain file path rather than a MediaStore
            // content Uri.
            values2.put(ContactsContract.Contacts.CUSTOM_RINGTONE, source.getPath().toString());
            Cursor cursor = getContentResolver().query(selectedContactUri, null, null, null, null);
            // Takes the _ID of the first row, or null when the query returns nothing;
            // String.valueOf then writes the text "null" into the where clause below, so no row
            // matches.
            @SuppressLint("Range") String contactId = cursor != null && cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(BaseColumns._ID)) : null;
            if (cursor != null) cursor.close();
            getContentResolver().update(selectedContactUri, values2, BaseColumns._ID + " = " + String.valueOf(contactId),null);

            Toast.makeText(getApplicationContext(), fileName.substring(0, fileName.length() - 4)
                    + getText(R.string.ringi_info_setcontact_1), Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Any mode not matched above is treated as a ringtone registration, with no toast.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, boolTrue);
        }

        // MediaStore picks the content Uri for the storage volume that holds the given path.
        Uri newUri1 = MediaStore.Audio.Media.getContentUriForPath(source.getAbsolutePath());

        Uri newUri = null;
        if (this.getContentResolver() != null) {

            // Looks for an existing row for this path, passing the path as a bound argument rather
            // than inside the clause text.
            Cursor oldCursor = this.getContentResolver().query(newUri1, null,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{source.getAbsolutePath()}, null);
            if (oldCursor != null) {
                if ((oldCursor.getCount() > 0)) {
                    oldCursor.moveToFirst();
                    // Reads the first column as the row id; the parsing below needs it to be
                    // numeric.
                    String _id = oldCursor.getString(0);
                    oldCursor.close();
                    try {
                        // A failed update is only logged; the method still builds the row Uri and
                        // applies it below.
                        this.getContentResolver().update(newUri1, values,
                                MediaStore.MediaColumns.DATA + "=?",
                                new String[]{source.getAbsolutePath()});
                    } catch (Exception e) {
                        Log.e("exception", e.getMessage());
                    }
                    try {
                        // If the stored _id cannot be parsed as a long, the method returns and no
                        // default is changed.
                        newUri = ContentUris.withAppendedId(newUri1, Long.valueOf(_id));
                    } catch (Exception e) {
                        return;
                    }
                } else {
                    // Only a path with no row yet is inserted.
                    oldCursor.close();
                    newUri = this.getContentResolver().insert(newUri1, values);
                }
            }

            // newUri stays null when the lookup cursor was null or the insert failed, and then
            // nothing is applied.
            if (newUri != null) {

                if (mode == 100) {

                    values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newUri.toString());
                    try {
                        getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
                                ContactsContract.Contacts._ID + " = " + contact_id, null);

                    } catch (Exception ignore) {
                    }
                    Toast.makeText(this.getApplicationContext(), "successful assinged ringtone " + currentItem.name.substring(0, currentItem.name.length() - 4) + " to " +
                            contactName, Toast.LENGTH_LONG).show();
                }
                else {
                    // Passing mode directly works because the ringtone, notification and alarm
                    // modes are the RingtoneManager type constants this call expects.
                    RingtoneManager.setActualDefaultRingtoneUri(this, mode, newUri);
                }

            }
        }
    }

    /**
     * Routes by request code: 100 is the contact picker, TYPE_RINGTONE (1) and 2 map to ringtone
     * and notification, and any other code falls through to the alarm branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Cursor cursor;
        if (requestCode == 100) {

            // A cancelled pick delivers null data, and then nothing is applied.
            if (data == null) {
                return;
            }

            this.selectedContactUri = data.getData();

            // Display name is read at column 0 and _ID at column 1 below, so this order must match
            // those reads.
            String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, BaseColumns._ID};

            if ((selectedContactUri != null && this.getContentResolver() != null)) {
                cursor = null;

                try {
                    // A failing query is swallowed and leaves cursor null, so the method then does
                    // nothing.
                    cursor = getContentResolver().query(selectedContactUri, projection, null, null, null);
                } catch (Exception ignore) {
                }

                if (cursor != null) {


                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        String name = currentItem.name;
                        String assignedTo = cursor.getString(1);
                        String contactName = cursor.getString(0);
                        // applyRingtone reads selectedContactUri, which was stored above; the
                        // cursor is closed only after it returns.
                        applyRingtone(100, contactName);
                        cursor.close();
                        return;
                    }
                    cursor.close();
                }
            }

        } else if (requestCode == RingtoneManager.TYPE_RINGTONE) {
            // Without storage permission the request is repeated with code 1, so a grant resumes
            // the ringtone path in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 1);
            } else {
                String name = currentItem.name;
                applyRingtone(RingtoneManager.TYPE_RINGTONE,null);
            }
        } else if (requestCode == 2) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 2);
            } else {
                String name = currentItem.name;
                applyRingtone(RingtoneManager.TYPE_NOTIFICATION, null);
            }
        } else {
            // Code 4 matches the alarm branch in onRequestPermissionsResult, so a grant there
            // finishes this request.
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 4);
            } else {
                String name = currentItem.name;
                applyRingtone(RingtoneManager.TYPE_ALARM, null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ringtone_list);
        SplashLaunchActivity.initActivity(this);
        SplashLaunchActivity.showBannerAd(this, this.findViewById(R.id.btm10), this.findViewById(R.id.ads2), this.findViewById(R.id.bannerads));

        this.titleView = this.findViewById(R.id.title);
        this.titleText = this.getIntent().getStringExtra("str");
        this.titleView.setText(this.titleText);
        this.backButton = this.findViewById(R.id.back);
        this.backButton.setOnClickListener(new AnimalListActivity.BackClickListener(this));
        this.animalNames = this.getResources().getStringArray(R.array.animal);
        this.host = (AnimalListActivity.RingtoneHost) this.context;
        // The duration in milliseconds is formatted as a UTC time of day; for example, 95000 ms
        // gives "01:35".
        this.timeFormat = new SimpleDateFormat("mm:ss");
        this.timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Each resource gets a fresh player only to read its duration; the previous one is
        // released first, so after the loop the player field holds the last, unstarted player
        // until a preview, a row click or onDestroy releases it.
        for (int i = 0; i < this.ringtoneResIds.length; ++i) {
            if (this.player != null) {
                this.player.release();
                this.player = null;
            }

            // MediaPlayer.create returns null when the resource cannot be opened; that track is
            // then skipped, so later list positions no longer equal indexes into ringtoneResIds.
            this.player = MediaPlayer.create(this.getApplicationContext(), this.ringtoneResIds[i]);

            if (this.player != null) {
                // The raw resource id is stored as the item's index field, which the play and
                // setting buttons read back later.
                this.currentItem = new TimeSlot(this.animalNames[i] + ".mp3", this.ringtoneResIds[i], this.timeFormat.format(Integer.valueOf(this.player.getDuration())), this.backgroundNames[i]);
                this.items.add(this.currentItem);
            }
        }

        this.ringList = this.findViewById(R.id.myring_list);
        this.adapter = new AnimalListActivity.ListAdapter();
        this.ringList.setAdapter(this.adapter);
        this.ringList.setOnItemClickListener(new AnimalListActivity.ItemClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases whatever player is left, including an idle one that onPause keeps because it
        // checks isPlaying.
        if (this.player != null) {
            this.player.stop();
            this.player.release();
            this.player = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Clears every playing flag so each row shows the play icon when the list is redrawn
        // below.
        for (int i = 0; i < this.items.size(); ++i) {
            this.items.get(i).enabled = false;
        }

        // Only a playing player is released here; one that was created but never started stays
        // until onDestroy or the next preview.
        if (this.player != null && this.player.isPlaying()) {
            this.player.stop();
            this.player.release();
            this.player = null;
        }

        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result of 0 is PERMISSION_GRANTED; only the first result is checked because each
        // request in this class asks for a single permission.
        if (grantResults.length > 0 && grantResults[0] == 0) {
            if (requestCode == 1) {
                String name = currentItem.name;
                applyRingtone(RingtoneManager.TYPE_RINGTONE,null);
                return;
            }
            if (requestCode == 2) {
                String name = currentItem.name;
                applyRingtone(RingtoneManager.TYPE_NOTIFICATION,null);
                return;
            }
            // Codes 1, 2 and 4 are the ones passed by the dialog buttons and by onActivityResult
            // for ringtone, notification and alarm.
            if (requestCode == 4) {
                String name = currentItem.name;
                applyRingtone(RingtoneManager.TYPE_ALARM,null);
                return;
            }
            // A READ_CONTACTS grant reopens the contact picker, whose result returns to
            // onActivityResult under code 100.
            if (requestCode == 100) {
                startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 100);
            }

        } else {
            // A duration of 1 is Toast.LENGTH_LONG.
            Toast.makeText(this, "Authorization failed", 1).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    public interface RingtoneHost {
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        public TextView nameView;
        public TextView timeView;
        public ImageView iconView;
        public ImageView playView;
        public ImageView settingView;

    }

    public class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Row count follows items, so any change to that list must be followed by
            // notifyDataSetChanged.
            return AnimalListActivity.this.items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the TimeSlot; callers read the item from
            // items by position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AnimalListActivity.ViewHolder holder;
            if (convertView == null) {
                holder = new AnimalListActivity.ViewHolder();
                convertView = LayoutInflater.from(AnimalListActivity.this.getApplicationContext()).inflate(R.layout.ring_tab1_list_item, null);
                holder.nameView = convertView.findViewById(R.id.myring_list_name);
                holder.timeView = convertView.findViewById(R.id.myring_list_time);
                holder.iconView = convertView.findViewById(R.id.iv_l);
                holder.playView = convertView.findViewById(R.id.myring_list_play);
                holder.settingView = convertView.findViewById(R.id.myring_list_setting);
                convertView.setTag(holder);
            } else
                holder = (AnimalListActivity.ViewHolder) convertView.getTag();
            // Every row bind overwrites the activity-wide currentItem, so it ends up on the last
            // row drawn until a click sets it again.
            AnimalListActivity.this.currentItem = (TimeSlot) AnimalListActivity.this.items.get(position);
            holder.nameView.setText(AnimalListActivity.this.currentItem.name.substring(0, AnimalListActivity.this.currentItem.name.length() - 4));
            holder.nameView.setLinkTextColor(Color.WHITE);
            holder.timeView.setText(AnimalListActivity.this.currentItem.normalizeTime());
            // enabled marks the row whose preview is playing: that row gets the pause icon and a
            // running animation, while every other row shows the play icon and a still image.
            if (AnimalListActivity.this.currentItem.enabled) {
                holder.playView.setBackgroundResource(R.mipmap.gopause);
                Animation anim =
                        AnimationUtils.loadAnimation(AnimalListActivity.this.getApplicationContext(), R.anim.clock);
                anim.setRepeatMode(Animation.INFINITE);
                holder.iconView.startAnimation(anim);
            } else {
                holder.playView.setBackgroundResource(R.mipmap.goplay);
                holder.iconView.clearAnimation();
                holder.iconView.setImageResource(R.drawable.music_tune);
            }
            // Tapping play toggles: a playing row is stopped and released, otherwise any other
            // preview is released and this track starts looping.
            holder.playView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnimalListActivity.this.currentItem = (TimeSlot) AnimalListActivity.this.items.get(position);
                    TimeSlot mCurItem = AnimalListActivity.this.currentItem;
                    if (mCurItem != null) {
                        if (mCurItem.enabled) {
                            AnimalListActivity.this.player.stop();
                            AnimalListActivity.this.player.release();
                            AnimalListActivity.this.player = null;
                            AnimalListActivity.this.items.get(position).enabled = false;
                            System.out.println("1" + AnimalListActivity.this.currentItem.enabled);
                        } else {
                            if (AnimalListActivity.this.player != null) {
                                AnimalListActivity.this.player.stop();
                                AnimalListActivity.this.player.release();
                                AnimalListActivity.this.player = null;
                            }
                            AnimalListActivity.this.player =
                                    MediaPlayer.create(
                                            AnimalListActivity.this.getApplicationContext(), AnimalListActivity.this.currentItem.index);
                            AnimalListActivity.this.player.setLooping(true);
                            AnimalListActivity.this.player.start();
                            AnimalListActivity.this.items.get(position).enabled = true;
                        }
                    }
                    // After the toggle every flag is cleared and only this row is marked again if
                    // the player is actually playing, so at most one row shows as playing and a
                    // stop leaves none marked.
                    for (int i = 0; i < AnimalListActivity.this.items.size(); ++i)
                        AnimalListActivity.this.items.get(i).enabled = false;
                    if (AnimalListActivity.this.player != null && AnimalListActivity.this.player.isPlaying()) {
                        AnimalListActivity.this.items.get(position).enabled = true;
                    }
                    AnimalListActivity.this.adapter.notifyDataSetChanged();
                    if (AnimalListActivity.hasPlayed == 0)
                        AnimalListActivity.hasPlayed = 1;

                }
            });
            // Stores fileName and resourceId for applyRingtone, which may run later from a
            // permission or picker callback, then opens the set-as dialog.
            holder.settingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnimalListActivity.this.currentItem = (TimeSlot) AnimalListActivity.this.items.get(position);
                    AnimalListActivity.this.fileName = AnimalListActivity.this.currentItem.name;
                    AnimalListActivity.this.resourceId = String.valueOf(AnimalListActivity.this.currentItem.index);
                    for (int i = 0; i < AnimalListActivity.this.items.size(); ++i)
                        AnimalListActivity.this.items.get(i).enabled = false;
                    final Dialog dialog = new Dialog(AnimalListActivity.this, R.style.DialogTheme);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The dialog window is sized to the full screen width and height; the 1.0
                    // factors keep the display size unchanged.
                    DisplayMetrics dm = new DisplayMetrics();
                    AnimalListActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
                    double x = dm.heightPixels;
                    double y = dm.widthPixels;
                    dialog.getWindow().setBackgroundDrawableResource(R.color.black_trans);
                    Window window = dialog.getWindow();
                    window.setLayout((int) (y * 1.0), (int) (x * 1.0));
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(R.layout.set_ringtone_layout);
                    dialog.findViewById(R.id.ring_info_phone).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Without storage permission it requests code 1 and the ringtone is
                            // applied only once the grant arrives; the dialog closes in either
                            // case.
                            if (ContextCompat.checkSelfPermission(AnimalListActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 1);
                            } else {
                                String name = AnimalListActivity.this.currentItem.name;
                                applyRingtone(RingtoneManager.TYPE_RINGTONE,null);
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.ring_info_notifill).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Below Android M permissions are granted at install time, so the
                            // track is applied at once.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                                String name = AnimalListActivity.this.currentItem.name;
                                applyRingtone(RingtoneManager.TYPE_NOTIFICATION,null);
                            } else if (ContextCompat.checkSelfPermission(AnimalListActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 2);
                            } else {
                                String name = AnimalListActivity.this.currentItem.name;
                                applyRingtone(RingtoneManager.TYPE_NOTIFICATION,null);
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.ring_info_alerm).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                                String name = AnimalListActivity.this.currentItem.name;
                                applyRingtone(RingtoneManager.TYPE_ALARM,null);
                            } else if (ContextCompat.checkSelfPermission(AnimalListActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 4);
                            } else {
                                String name = AnimalListActivity.this.currentItem.name;
                                applyRingtone(RingtoneManager.TYPE_ALARM,null);
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.ring_info_contactr).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Below Android M the picker opens directly; from M on READ_CONTACTS
                            // must be granted first, and a grant reopens the picker through code
                            // 100.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                                startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 100);
                            }
                                else {
                                if (ContextCompat.checkSelfPermission(AnimalListActivity.this, Manifest.permission.READ_CONTACTS) != 0) {
                                    requestPermission(Manifest.permission.READ_CONTACTS, 100);
                                } else {

                                    startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 100);
                                }
                            }

                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.ring_info_contactr1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens SetCardActivity without dismissing the dialog, so the dialog
                            // is still there on return.
                            startActivity(new Intent(getApplicationContext(), SetCardActivity.class));
                        }
                    });
                    dialog.show();
                }
            });
            return convertView;
        }
    }

    /**
     * Tapping a row's body stops and releases any preview, clears every playing flag, makes that
     * row currentItem and redraws the list.
     */
    public class ItemClickListener implements AdapterView.OnItemClickListener {
        public ItemClickListener(AnimalListActivity activity) {
            owner = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (owner.player != null) {
                owner.player.stop();
                owner.player.release();
                owner.player = null;
            }

            for (int index = 0; index < owner.items.size(); ++index) {
                ((TimeSlot) owner.items.get(index)).enabled = false;
            }

            // The local variable refers to the same activity as the field it shadows.
            AnimalListActivity owner = this.owner;
            owner.currentItem = owner.items.get(position);
            this.owner.adapter.notifyDataSetChanged();
        }

        public final AnimalListActivity owner;
    }

    /**
     * Forwards the back button's click to the activity's onBackPressed, so both back paths share
     * one behaviour.
     */
    public class BackClickListener implements View.OnClickListener {
        public final AnimalListActivity activity;

        public BackClickListener(AnimalListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            this.activity.onBackPressed();
        }
    }


}
