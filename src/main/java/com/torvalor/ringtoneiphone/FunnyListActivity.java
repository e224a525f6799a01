/*
 * Shows a list of bundled raw audio clips, lets the user loop one at a time, and sets a chosen
 * clip as the phone ringtone, notification or alarm sound, or as a contact's ringtone. onCreate
 * builds one TimeSlot per clip and hands the list to RingAdapter, whose row buttons drive playback
 * through the single shared MediaPlayer in mp. The settings button stores fileName and selectId
 * and then opens a dialog. Its choices either call setRingtone directly or first go through a
 * permission request or the contact picker. Those requests use codes 1, 2, 4 and 100, and
 * onRequestPermissionsResult and onActivityResult map the codes back to the matching setRingtone
 * call. setRingtone copies the raw resource to external storage and registers it with MediaStore
 * before applying it.
 */
package com.torvalor.ringtoneiphone;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

public class FunnyListActivity extends AppCompatActivity {

    /**
     * Static, so one value is shared by every instance of this activity. It goes from 0 to 1 the
     * first time any play button is tapped and is never reset here.
     */
    public static int hasPlayed;
    public ActivityHost host;
    public ImageView mBackImageView;
    /**
     * The one player shared by onCreate's duration probe, the play buttons and the lifecycle
     * methods. Every path releases the old player and nulls this field before creating a new one.
     * A row's enabled flag is set true only while this is non-null.
     */
    public MediaPlayer mp;
    /**
     * Display names from R.array.funny, read by position so that names[i] goes with ids[i].
     */
    public String[] names;
    public RingAdapter ringAdapter;
    public ListView ringList;
    public SimpleDateFormat sdf;
    /**
     * Contact URI returned by the picker in onActivityResult. setRingtone reads it when the type
     * is 100.
     */
    public Uri selectUri;

    /**
     * One TimeSlot for each raw clip that MediaPlayer could open. The enabled flag marks the row
     * whose clip is looping, and the play-button handler keeps at most one row enabled.
     */
    public ArrayList<TimeSlot> items = new ArrayList<>();
    public Context context;
    /**
     * The raw resource id of the slot picked for setting, kept as a string. setRingtone parses it
     * back with Integer.parseInt to open the resource.
     */
    public String selectId;
    /**
     * The slot name with ".mp3" on the end. It is used as the copied file's name, and the toasts
     * drop its last four characters to show the bare title.
     */
    public String fileName;


    public TextView titleTv;
    public String titleText;


    /**
     * Raw audio resources in list order. The same index is used for names and bgs when onCreate
     * builds items, so names and bgs need at least this many entries.
     */
    @SuppressLint("HandlerLeak")
    public int[] ids = {R.raw.iphone13promax_1, R.raw.iphone13promax_2, R.raw.iphone13promax_3, R.raw.iphone13promax_4, R.raw.iphone13promax_5};


    /**
     * Pointer to the slot being worked on. getView reassigns it for every row it binds, so each
     * click handler sets it from items itself before reading it.
     */
    public TimeSlot currentSlot;


    // Background image name for each entry
    public String bgs[] = {"bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg",
            "bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg"
            ,"bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg"};


    /**
     * Both branches send the same request, so the rationale check doesn't change what happens. The
     * item code comes back to onRequestPermissionsResult, which decides what to run once the
     * permission is granted.
     */
    public void requestPermission(String per, int item) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, per)) {
            ActivityCompat.requestPermissions(this, new String[]{per}, item);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{per}, item);
        }
    }


    /**
     * Needs fileName and selectId to be set beforehand by the settings button. It copies that raw
     * resource into <external storage>/system/picx, then registers the file with MediaStore and
     * applies it. ringtoneType is a RingtoneManager type, or 100 for the contact in selectUri.
     * name is only used in a contact toast.
     */
    public void setRingtone(int ringtoneType, String name) {
        String folderUrl, fileUrl;
        folderUrl = Environment.getExternalStorageDirectory().getAbsolutePath() + "/system/";
        File folder = new File(folderUrl);
        if (!folder.exists())
            folder.mkdirs();
        File picxFolder = new File(folderUrl + "/picx");
        if (!picxFolder.exists())
            picxFolder.mkdirs();
        fileUrl = folderUrl + "/picx";
        // A file of the same name that already exists is reused as it is; its contents are not
        // compared with the resource.
        File file = new File(fileUrl, fileName);
        if (file.exists()) {
            /*这里表示如果文件存在则不需要复制*/
        } else {
            //得到输入流, 得到文件流
            try (InputStream is = getResources().openRawResource(Integer.parseInt(selectId));
                 FileOutputStream fos = new FileOutputStream(file)) {
                //创建数据缓冲区
                byte[] buffer = new byte[1024];
                // read returns -1 at end of stream, so the > 0 test ends the loop; each chunk of
                // up to 1024 bytes is written out as read.
                int len;
                //循环读取
                while ((len = is.read(buffer)) > 0) {
                    //写入到输出流中
                    fos.write(buffer, 0, len);
                }
                fos.flush();
            } catch (IOException e) {
                //打印异常信息
                e.printStackTrace();
                // A failed copy leaves no partial file behind and registers nothing.
                file.delete();
                Toast.makeText(getApplicationContext(), R.string.ringi_info_savefail, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Builds the path of the file just copied or found. The MediaStore rows below are looked
        // up and keyed by this absolute path.
        String assFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/system/picx/" + fileName;
        // The value written into whichever IS_* column the branch below picks.
        boolean state = true;
        // the ringtone file
        File file1 = new File(assFilePath);
        // MediaStore values for the ringtone file
        ContentValues values = new ContentValues();
        // DATA holds the absolute path, which the generic lookup further down uses as its match
        // key.
        values.put(MediaStore.MediaColumns.DATA, file1.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        // The ringtone branch builds its own values2 with every IS_* flag set. It deletes any old
        // row for the path and inserts a fresh one, so repeated calls don't pile up rows for the
        // same file.
        if (ringtoneType == RingtoneManager.TYPE_RINGTONE) {
            String filePath = assFilePath;

            // These fixed numbers go into SIZE and DURATION whatever the copied file actually
            // holds.
            int _size = 215454;
            int dur = 230;
            File file2 = new File(filePath);
            ContentValues values2 = new ContentValues();
            values2.put(MediaStore.MediaColumns.DATA, file2.getAbsolutePath());
            values2.put(MediaStore.MediaColumns.SIZE, _size);
            values2.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values2.put(MediaStore.Audio.Media.DURATION, dur);
            values2.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values2.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values2.put(MediaStore.Audio.Media.IS_ALARM, true);
            values2.put(MediaStore.Audio.Media.IS_MUSIC, true);
            String absPath = file2.getAbsolutePath();

            Uri newUri = Uri.parse(filePath);

            // This is the audio collection URI chosen for the path, not the URI of a single row.
            // Both the delete and the insert below act on that collection.
            Uri oldUri = MediaStore.Audio.Media.getContentUriForPath(file2
                    .getAbsolutePath());

            getContentResolver().delete(oldUri,
                    MediaStore.MediaColumns.DATA + "=\"" + file2.getAbsolutePath()
                            + "\"", null);
            // The returned URI is the new row; it becomes the default ringtone straight away.
            Uri uri = getContentResolver().insert(oldUri, values2);

            System.out.println("uri==" + oldUri);

            // There is no return after this branch. Execution goes on to the generic lookup below
            // with the plain values, which finds this row and sets it as the default again.
            RingtoneManager.setActualDefaultRingtoneUri(this,
                    RingtoneManager.TYPE_RINGTONE, uri);

            // Drops the last four characters of the name, so "Bell.mp3" shows as "Bell", followed
            // by the localized suffix. A fileName shorter than four characters would make
            // substring throw.
            Toast.makeText(
                    getApplicationContext(),
                    fileName.substring(0,
                            fileName.length() - 4)
                            + getText(R.string.ringi_info_setringtoast),
                    Toast.LENGTH_SHORT).show();

        } else if (ringtoneType == RingtoneManager.TYPE_NOTIFICATION) {
            // Only flags values here; the generic lookup or insert below registers the row and
            // makes it the default notification sound.
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, state);
            Toast.makeText(
                    getApplicationContext(),
                    fileName.substring(0,
                            fileName.length() - 4)
                            + getText(R.string.ringi_info_setnotifitoast),
                    Toast.LENGTH_SHORT).show();
        } else if (ringtoneType == RingtoneManager.TYPE_ALARM) {
            // Same as the notification case, but it sets IS_ALARM and the alarm default.
            values.put(MediaStore.Audio.Media.IS_ALARM, state);
            Toast.makeText(
                    getApplicationContext(),
                    fileName.substring(0,
                            fileName.length() - 4)
                            + getText(R.string.ringi_info_setalarmtoast),
                    Toast.LENGTH_SHORT).show();
        } else if (ringtoneType == 100) {
            // For a contact, the plain file path, not a MediaStore URI, is written as
            // CUSTOM_RINGTONE on the picked contact, and the method returns before the generic
            // MediaStore block.
            ContentValues contactValues = new ContentValues();
            contactValues.put(ContactsContract.Data.CUSTOM_RINGTONE,
                    file1.getPath().toString());
            // Reads the picked contact's _ID. If the cursor is empty, contactId stays null and the
            // selection becomes "_id = null", which in SQL matches no row, so nothing is updated,
            // yet the success toast still shows.
            Cursor cursor = getContentResolver().query(selectUri, null, null, null,
                    null);
            String contactId = null;
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                contactId = cursor.getString(index);
            }
            if (cursor != null) cursor.close();
            // perform the update

            getContentResolver().update(selectUri, contactValues, "_id = "
                    + String.valueOf(contactId), null);
            Toast.makeText(
                    getApplicationContext(),
                    fileName.substring(0,
                            fileName.length() - 4)
                            + getText(R.string.ringi_info_setcontact_1),
                    Toast.LENGTH_SHORT).show();
            // Ends the contact path, so the type-100 case is handled entirely above.
            return;
        } else {
            // Any type other than the four handled above is treated as a ringtone flag.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, state);
        }
        // The audio collection URI for the file path, used for both the lookup and the insert.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file1
                .getAbsolutePath());
        Uri newUri = null;
        if (this.getContentResolver() != null) {
            // if the ringtone file is already indexed, update its entry
            Cursor cursor = this.getContentResolver()
                    .query(uri, null, MediaStore.MediaColumns.DATA + "=?",
                            new String[]{file1.getAbsolutePath()}, null);
            // The first column of the matching row, which is parsed as a long to build that row's
            // URI.
            String rowId;
            if (cursor != null) {
                // A row already indexed for this path is updated in place; only a new path is
                // inserted.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    rowId = cursor.getString(0);
                    cursor.close();
                    try {
                        // A failing update is only logged, and the row URI is still built and
                        // applied below.
                        this.getContentResolver().update(uri, values,
                                MediaStore.MediaColumns.DATA + "=?",
                                new String[]{file1.getAbsolutePath()});
                    } catch (Exception e) {
                        Log.e("exception", e.getMessage());
                    }

                    try {
                        // A first column that isn't a number makes the method return here.
                        newUri = ContentUris.withAppendedId(uri,
                                Long.valueOf(rowId));

                    } catch (Exception e) {
                        return;
                    }
                } else {
                    // No row has this path yet, so a new one is inserted; a null return from
                    // insert leaves newUri null and skips the default.
                    cursor.close();
                    // insert the ringtone in the MediaStore
                    newUri = this.getContentResolver().insert(uri, values);
                }
            }

            // The default is applied only when the lookup or insert produced a URI.
            if (newUri != null) {
                if (ringtoneType == 100) {
                    values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newUri.toString());
                    try {
                        this.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, "_id = " + selectId, null);
                    } catch (Exception e) {
                    }
                    Toast.makeText(getApplicationContext(), new StringBuilder().append("successful assinged ringtone ").append(currentSlot.name.substring(0, currentSlot.name.length() - 4)).append(" to ").append(name).toString(), Toast.LENGTH_LONG).show();
                } else {
                    // ringtoneType doubles as the RingtoneManager type here. For TYPE_RINGTONE
                    // this runs a second time, on the row inserted in the branch above.
                    RingtoneManager.setActualDefaultRingtoneUri(this, ringtoneType, newUri);
                }
            }
        }
    }

    /**
     * Code 100 is the contact picker's result: it reads the picked contact's name and applies the
     * clip to that contact. Codes 1 and 2 re-check storage permission, and every other code,
     * whatever activity returned it, goes to the alarm branch. contactsName is still null on every
     * path except code 100.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        String contactsName = null;
        if (requestCode == 100) {
            if (intent != null) {
                this.selectUri = intent.getData();
                // DISPLAY_NAME is listed first, so getString(0) below returns the contact's name.
                String[] PROJECTION = {ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data._ID};
                if (this.selectUri != null && this.getContentResolver() != null) {
                    Cursor cursor = null;
                    // A failing query is swallowed and leaves cursor null, which skips setRingtone
                    // without any message.
                    try {
                        cursor = this.getContentResolver().query(this.selectUri, PROJECTION, null, null, null);
                    } catch (Exception e) {
                    }
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        contactsName = cursor.getString(0);
                        // setRingtone queries selectUri again to get the _ID it updates.
                        setRingtone(100, contactsName);
                    }
                    if (cursor != null) cursor.close();
                }
            }
        } else if (requestCode == 1) {
            // Without storage permission this asks again with the same code; otherwise it applies
            // the ringtone straight away.
            if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermission(WRITE_EXTERNAL_STORAGE, 1);
            } else {
                setRingtone(RingtoneManager.TYPE_RINGTONE, contactsName);
            }
        } else if (requestCode == 2) {
            if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermission(WRITE_EXTERNAL_STORAGE, 2);
            } else {
                setRingtone(RingtoneManager.TYPE_NOTIFICATION, contactsName);
            }
        } else if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(WRITE_EXTERNAL_STORAGE, 4);
        } else {
            setRingtone(RingtoneManager.TYPE_ALARM, contactsName);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every view id looked up below; findViewById returns null for a
        // missing id and the next call on it throws.
        setContentView(R.layout.activity_ringtone_list);

        SplashLaunchActivity.initActivity(FunnyListActivity.this);

        SplashLaunchActivity.showBannerAd(this, findViewById(R.id.btm10), findViewById(R.id.ads2), findViewById(R.id.bannerads));


        titleTv = findViewById(R.id.title);
        // The title comes from the "str" extra of the starting intent and is also kept in
        // titleText.
        String stringExtra = this.titleText = getIntent().getStringExtra("str");

        titleTv.setText(stringExtra);

        mBackImageView = findViewById(R.id.back);
        mBackImageView.setOnClickListener(new BackClickListener(this));
        // Must have at least as many entries as ids, since names[i] is read for each clip.
        this.names = getResources().getStringArray(R.array.funny);
        this.host = (ActivityHost) this.context;
        // The duration in milliseconds is formatted as if it were a UTC time, so hours are dropped:
        // 95000 ms shows "01:35".
        this.sdf = new SimpleDateFormat("mm:ss");
        this.sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Opens each clip once only to read its length. Each pass releases the previous player
        // first, so after the loop mp holds only the last clip's player, prepared but not playing.
        // If MediaPlayer.create returns null, that clip gets no row.
        for (int i = 0; i < this.ids.length; i++) {
            if (this.mp != null) {
                this.mp.release();
                this.mp = null;
            }
            this.mp = MediaPlayer.create(getApplicationContext(), this.ids[i]);
            if (this.mp != null) {
                // SimpleDateFormat.format(Object) accepts a Number and reads it as milliseconds,
                // which is why the duration is boxed. The ".mp3" added to the name is what the
                // list and toasts strip off again.
                this.currentSlot = new TimeSlot(this.names[i] + ".mp3", this.ids[i], this.sdf.format(Integer.valueOf(this.mp.getDuration())), bgs[i]);
                this.items.add(this.currentSlot);
            }
        }
        this.ringList = findViewById(R.id.myring_list);
        this.ringAdapter = new RingAdapter();
        this.ringList.setAdapter(this.ringAdapter);
        // Tapping a row body stops playback; play and settings are handled by the row's own
        // buttons.
        this.ringList.setOnItemClickListener(new FunnyListActivity.ItemClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mp may still be the probe player from onCreate, which was prepared but never started.
        if (this.mp != null) {
            this.mp.stop();
            this.mp.release();
            this.mp = null;
        }
    }

    /**
     * Every row is shown as stopped, but the player is released only if it is playing. A player
     * that exists but isn't playing stays allocated until it is replaced or onDestroy runs.
     */
    @Override
    public void onPause() {
        super.onPause();
        for (int i = 0; i < this.items.size(); i++) {
            this.items.get(i).enabled = false;
        }
        if (this.mp != null && this.mp.isPlaying()) {
            this.mp.stop();
            this.mp.release();
            this.mp = null;
        }
        this.ringAdapter.notifyDataSetChanged();
    }

    /**
     * An empty result array, as with a cancelled request, counts as a denial. Codes 1, 2 and 4 run
     * the ringtone, notification and alarm setting, and 100 opens the contact picker, whose answer
     * reaches onActivityResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Authorization failed", Toast.LENGTH_LONG).show();
        } else if (requestCode == 1) {
            setRingtone(RingtoneManager.TYPE_RINGTONE, null);
        } else if (requestCode == 2) {
            setRingtone(RingtoneManager.TYPE_NOTIFICATION, null);
        } else if (requestCode == 4) {
            setRingtone(RingtoneManager.TYPE_ALARM, null);
        } else if (requestCode == 100) {
            startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 100);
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

    /**
     * Routes the toolbar back arrow through the same path as the system back key.
     */
    public class BackClickListener implements View.OnClickListener {
        public final FunnyListActivity activity;

        public BackClickListener(FunnyListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            this.activity.onBackPressed();
        }
    }


    /**
     * Stops and frees any playing clip, clears every enabled flag, and records the tapped slot as
     * currentSlot. The refresh then shows every row with its play icon.
     */
    public class ItemClickListener implements AdapterView.OnItemClickListener {
        public final FunnyListActivity activity;

        public ItemClickListener(FunnyListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (FunnyListActivity.this.mp != null) {
                FunnyListActivity.this.mp.stop();
                FunnyListActivity.this.mp.release();
                FunnyListActivity.this.mp = null;
            }
            for (int i = 0; i < FunnyListActivity.this.items.size(); i++) {
                FunnyListActivity.this.items.get(i).enabled = false;
            }
            FunnyListActivity.this.currentSlot = FunnyListActivity.this.items.get(position);
            FunnyListActivity.this.ringAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds items to the list. Each row's play and settings buttons get handlers that capture the
     * row's position.
     */
    public class RingAdapter extends BaseAdapter {
        public RingAdapter() {
        }

        @Override
        // android.widget.Adapter
        public int getCount() {
            return FunnyListActivity.this.items.size();
        }

        @Override
        // android.widget.Adapter
        public Object getItem(int arg0) {
            // Returns the boxed position, not the TimeSlot; callers look the slot up in items
            // themselves.
            return Integer.valueOf(arg0);
        }

        @Override
        // android.widget.Adapter
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        // android.widget.Adapter
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder(FunnyListActivity.this);
                convertView = LayoutInflater.from(FunnyListActivity.this.getApplicationContext()).inflate(R.layout.ring_tab1_list_item, (ViewGroup) null);
                holder.names = convertView.findViewById(R.id.myring_list_name);
                holder.times = convertView.findViewById(R.id.myring_list_time);
                holder.imageVw = convertView.findViewById(R.id.iv_l);
                holder.playImageView = convertView.findViewById(R.id.myring_list_play);
                holder.settingImageView = convertView.findViewById(R.id.myring_list_setting);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            FunnyListActivity.this.currentSlot = FunnyListActivity.this.items.get(position);
            // Drops the ".mp3" that onCreate added, so "Bell.mp3" is shown as "Bell".
            holder.names.setText(FunnyListActivity.this.currentSlot.name.substring(0, FunnyListActivity.this.currentSlot.name.length() - 4));
            holder.names.setLinkTextColor(Color.WHITE);
            holder.times.setText(FunnyListActivity.this.currentSlot.normalizeTime());
            if (FunnyListActivity.this.currentSlot.enabled) {
                holder.playImageView.setBackgroundResource(R.mipmap.gopause);
                Animation loadAnimation = AnimationUtils.loadAnimation(FunnyListActivity.this.getApplicationContext(), R.anim.clock);
                loadAnimation.setRepeatMode(Animation.INFINITE);
                holder.imageVw.startAnimation(loadAnimation);
            } else {
                holder.playImageView.setBackgroundResource(R.mipmap.goplay);
                holder.imageVw.clearAnimation();
                holder.imageVw.setImageResource(R.drawable.music_tune);
            }
            // Play toggles this row's clip. If the row is enabled, mp is stopped and freed;
            // enabled rows only exist while mp is non-null. Otherwise any old player is freed and
            // this clip starts looping.
            holder.playImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FunnyListActivity.this.currentSlot = FunnyListActivity.this.items.get(position);
                    if (FunnyListActivity.this.currentSlot != null) {
                        if (FunnyListActivity.this.currentSlot.enabled) {
                            FunnyListActivity.this.mp.stop();
                            FunnyListActivity.this.mp.release();
                            FunnyListActivity.this.mp = null;
                            FunnyListActivity.this.items.get(position).enabled = false;
                            System.out.println("1" + FunnyListActivity.this.currentSlot.enabled);
                        } else {
                            if (FunnyListActivity.this.mp != null) {
                                FunnyListActivity.this.mp.stop();
                                FunnyListActivity.this.mp.release();
                                FunnyListActivity.this.mp = null;
                            }
                            FunnyListActivity.this.mp = MediaPlayer.create(FunnyListActivity.this.getApplicationContext(), FunnyListActivity.this.currentSlot.index);
                            FunnyListActivity.this.mp.setLooping(true);
                            FunnyListActivity.this.mp.start();
                            FunnyListActivity.this.items.get(position).enabled = true;
                        }
                    }
                    // The flags are then rebuilt from the player's real state: only this row is
                    // enabled, and only if mp is playing. For example, tapping the playing row
                    // frees mp, so the check fails and every row shows play.
                    for (int i = 0; i < FunnyListActivity.this.items.size(); i++) {
                        FunnyListActivity.this.items.get(i).enabled = false;
                    }
                    if (FunnyListActivity.this.mp != null && FunnyListActivity.this.mp.isPlaying()) {
                        FunnyListActivity.this.items.get(position).enabled = true;
                    }
                    FunnyListActivity.this.ringAdapter.notifyDataSetChanged();
                    if (FunnyListActivity.hasPlayed == 0) {
                        FunnyListActivity.hasPlayed = 1;
                    }
                }
            });
            // Stores the slot's name and raw id for setRingtone before the dialog opens. The flags
            // are cleared but playback isn't stopped, and the icons change only on the next bind.
            holder.settingImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FunnyListActivity.this.currentSlot = FunnyListActivity.this.items.get(position);
                    FunnyListActivity.this.fileName =
                            FunnyListActivity.this.currentSlot.name;
                    FunnyListActivity.this.selectId =
                            String.valueOf(FunnyListActivity.this.currentSlot.index);
                    for (int i = 0; i < FunnyListActivity.this.items.size(); i++) {
                        FunnyListActivity.this.items.get(i).enabled = false;
                    }
                    // A translucent, title-less dialog sized to the full display: with a 1080×2340
                    // screen the factors of 1.0 give a 1080×2340 window.
                    final Dialog dialog = new Dialog(FunnyListActivity.this, android.R.style.Theme_Translucent);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    WindowManager wm = FunnyListActivity.this.getWindowManager();
                    Display display = wm.getDefaultDisplay();
                    DisplayMetrics dm = new DisplayMetrics();
                    display.getMetrics(dm);
                    double y = Double.valueOf(dm.heightPixels).doubleValue();
                    double x = Double.valueOf(dm.widthPixels).doubleValue();
                    dialog.getWindow().setBackgroundDrawableResource(R.color.black_trans);
                    dialog.getWindow().setLayout((int) (1.0d * x), (int) (1.0d * y));
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(R.layout.set_ringtone_layout);
                    // Codes 1, 2 and 4 on these buttons match the cases in
                    // onRequestPermissionsResult, which applies the sound once permission is
                    // granted. The dialog is dismissed whether or not the request is still
                    // pending.
                    dialog.findViewById(R.id.ring_info_phone).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v2) {
                            if (ContextCompat.checkSelfPermission(FunnyListActivity.this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                FunnyListActivity.this.requestPermission(WRITE_EXTERNAL_STORAGE, 1);
                            } else {
                                setRingtone(RingtoneManager.TYPE_RINGTONE, null);
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.ring_info_notifill).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v2) {
                            // Before Android 6.0 permissions aren't requested at run time, so the
                            // sound is applied directly.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                setRingtone(RingtoneManager.TYPE_NOTIFICATION, null);
                            } else if (ContextCompat.checkSelfPermission(FunnyListActivity.this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                FunnyListActivity.this.requestPermission(WRITE_EXTERNAL_STORAGE, 2);
                            } else {
                                setRingtone(RingtoneManager.TYPE_NOTIFICATION, null);
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.ring_info_alerm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v2) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                setRingtone(RingtoneManager.TYPE_ALARM, null);
                            } else if (ContextCompat.checkSelfPermission(FunnyListActivity.this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                FunnyListActivity.this.requestPermission(WRITE_EXTERNAL_STORAGE, 4);
                            } else {
                                setRingtone(RingtoneManager.TYPE_ALARM, null);
                            }
                            dialog.dismiss();
                        }
                    });
                    // Needs READ_CONTACTS before the picker opens. Code 100 both asks for that
                    // permission and tags the picker's answer in onActivityResult.
                    dialog.findViewById(R.id.ring_info_contactr).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v2) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                FunnyListActivity.this.startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 100);
                            } else if (ContextCompat.checkSelfPermission(FunnyListActivity.this, READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                FunnyListActivity.this.requestPermission(READ_CONTACTS, 100);
                            } else {
                                FunnyListActivity.this.startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 100);
                            }
                            dialog.dismiss();
                        }
                    });
                    // Opens SetCardActivity and leaves the dialog showing.
                    dialog.findViewById(R.id.ring_info_contactr1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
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
     * Caches each row's views in the row's tag, so rebinding skips the findViewById lookups. The
     * constructor ignores its argument.
     */
    public class ViewHolder {
        public ImageView imageVw;
        public ImageView playImageView;
        public ImageView settingImageView;
        public TextView times;
        public TextView names;

        public ViewHolder(FunnyListActivity activity) {
        }
    }

    /**
     * An empty interface; host is cast to it from context in onCreate.
     */
    public interface ActivityHost {}

}
