/*
 * Lists the bundled notification tones, previews one at a time, and lets the user install the
 * chosen tone as the default ringtone, notification or alarm sound, or as a contact's ringtone.
 * onCreate builds timeList from the raw resources, taking names from a string array and measuring
 * durations with a MediaPlayer; TimeAdapter draws the rows, and its click handlers drive playback
 * and the options dialog. The shared fields mp, selectionTS, FileName, RawId and ringuri carry
 * state between handlers, and the settings click must set FileName and RawId before applyRingtone
 * copies the resource to external storage and registers it with the media store. Permission
 * requests and the contact picker come back through onRequestPermissionsResult and
 * onActivityResult, which call applyRingtone again with the matching type.
 */
package com.torvalor.ringtoneiphone;

import android.Manifest;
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
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

public class NotificationListActivity extends AppCompatActivity {

    public TextView TitleTxt;
    public ListView list;

    public ImageView backup;
    public String strTitle;

    /**
     * Static, so it is shared by every instance of this activity in the process; the first play
     * click sets it to 1 and nothing in this class sets it back.
     */
    public static  int hasPlay=0;
    /**
     * Tone names from R.array.noti, indexed in parallel with rings, so the array needs at least
     * rings.length entries or the onCreate loop throws.
     */
    public String[] strArrData;
    public ListHost listHost;
    /**
     * The one player shared by onCreate, the play button, item clicks, onPause and onDestroy; each
     * handler releases the old player before it creates a new one, so only one is held at a time.
     */
    public MediaPlayer mp;

    public SimpleDateFormat df;
    /**
     * Set by the settings click from the chosen slot: RawId holds the raw resource id as decimal
     * text and FileName holds the slot name with its ".mp3" suffix; applyRingtone reads both.
     */
    public String RawId,FileName;

    @SuppressLint("HandlerLeak")
    public int[] rings = new int[]{  //Local music

            R.raw.iphone11max_1,
            R.raw.iphone11max_2,
            R.raw.iphone11max_3,
            R.raw.iphone11max_4,
            R.raw.iphone11max_5 };
    /**
     * One file name per slot, read by position in the onCreate loop, so only the first
     * rings.length entries are ever read.
     */
    public String[] backgrounds = new String[]{  //Background pictures
            "bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg" ,"bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg"
            ,"bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg" ,"bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg" ,"bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg" 	,"bg1.jpg","bg1.jpg" 	,"bg1.jpg" 	,"bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg"
            ,"bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg" ,"bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg"
            ,"bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg" ,"bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg"
            ,"bg1.jpg"};

    /**
     * Rows shown by TimeAdapter; a slot's enabled flag marks the row whose preview is playing, and
     * the handlers keep at most one flag set.
     */
    public ArrayList<TimeSlot> timeList = new ArrayList<TimeSlot>();
    public Context mContext;
    /**
     * Contact URI returned by the picker in onActivityResult, read later by the contact branch of
     * applyRingtone.
     */
    public Uri ringuri;
    public TimeAdapter timeAdapter;
    /**
     * Last slot touched; getView overwrites it for every row it binds, so each click handler reads
     * its own position from timeList again instead of trusting this field.
     */
    public TimeSlot selectionTS;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_list);
        SplashLaunchActivity.initActivity(NotificationListActivity.this);
        final RelativeLayout linearLayout
                = findViewById(R.id.btm10);
        final RelativeLayout adsm
                = findViewById(R.id.ads2);
        final ImageView bannerads                 = findViewById(R.id.bannerads);

        SplashLaunchActivity.showBannerAd(NotificationListActivity.this, linearLayout,
                adsm,
                bannerads);

        this.TitleTxt = findViewById(R.id.title);
        // The title comes from the "str" extra; if the extra is missing, setText receives null and
        // the TextView shows empty text.
        strTitle = getIntent().getStringExtra("str");
        this.TitleTxt.setText(this.strTitle);

        this.backup = findViewById(R.id.back);
        this.backup.setOnClickListener(new BackClickListener(this));

        mContext = mContext;
        strArrData = getResources().getStringArray(R.array.noti);
        listHost = (ListHost) mContext;

        // This formats the duration in milliseconds as a UTC date, so 65000 ms shows as "01:05".
        // Minutes wrap past 59, so only durations under one hour display as their length.
        df = new SimpleDateFormat("mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Creates a player for each tone only to read its duration, and releases the previous one
        // first; the last player stays in mp unplayed until a handler or onDestroy releases it.
        for (int i = 0; i < rings.length;i++)
        {
            if (mp!=null){
                mp.release();
                mp = null;

            }
            mp = MediaPlayer.create(getApplicationContext(), rings[i]);
            // MediaPlayer.create returns null for a resource it cannot play; that tone is skipped,
            // and every later row then sits one place lower than its index in rings.
            if (mp!=null){
                // The ".mp3" suffix added here is what later code removes by cutting the last four
                // characters from the name.
                selectionTS = new TimeSlot(strArrData[i]+".mp3", rings[i], df.format(mp.getDuration()),backgrounds[i]);

                timeList.add(selectionTS);}
        }

        list = findViewById(R.id.myring_list);
        timeAdapter = new TimeAdapter();
        list.setAdapter(timeAdapter);
        // Row clicks go to ItemClickListener, while the play and settings icons have their own
        // listeners set in getView.
        list.setOnItemClickListener(new ItemClickListener(this));

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also releases the measuring player left over from onCreate when nothing was ever played.
        if ( null != mp ) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears every playing flag so that, after the refresh below, no row still shows the pause
        // icon once the activity is no longer in front.
        for (int j = 0; j < this.timeList.size(); j++)
        {
            TimeSlot slot = this.timeList.get(j);
            slot.enabled = false;
            this.timeList.set(j, slot);
        }

        // Only a playing player is released here; a prepared but idle one stays in mp until
        // onDestroy or the next play.
        if (mp != null && mp.isPlaying()) {
            mp.stop();
            mp.release();
            mp = null;
        }
        this.timeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because each request asks for a single permission; a
        // cancelled request yields empty arrays and falls to the failure toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            // The request codes match the types given to applyRingtone, and 1, 2 and 4 equal
            // RingtoneManager.TYPE_RINGTONE, TYPE_NOTIFICATION and TYPE_ALARM.
            if(requestCode==1)
            {
                applyRingtone(1,null);
            }
            else if(requestCode==2)
            {
                applyRingtone(2,null);
            }
            else if(requestCode==4)
            {
                applyRingtone(4,null);
            }
            else if(requestCode==100)
            {
                // Code 100 was a READ_CONTACTS request, so once it is granted the contact picker
                // opens and its result arrives in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        Contacts.CONTENT_URI);
                startActivityForResult(intent, 100);
            }
        } else {

            Toast.makeText(this, "Authorization failed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both branches make the same request for the single permission; the answer comes back with
     * the same code through onRequestPermissionsResult.
     */
    public void requestPermission(String permissionName, int permissionRequestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionName)) {
            ActivityCompat.requestPermissions(this, new String[]{permissionName}, permissionRequestCode);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permissionName}, permissionRequestCode);
        }
    }

    /**
     * Copies the selected raw tone to the shared storage folder, registers it with the media
     * store, and sets it as the default for ringtoneType (1, 2 or 4) or writes it to the picked
     * contact (100). Name is passed only by the contact path. Precondition: RawId and FileName
     * must already be set by the settings click, because Integer.parseInt(this.RawId) is outside
     * the IOException handler.
     */
    public void applyRingtone(int ringtoneType,String Name)
    {
        Context mCtx = this;
        String mSdPath;
        // Folder under external storage root; mkdirs creates it together with the picx subfolder
        // below when they are missing.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() +"/system/";

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        String filePath = path+"/picx";

        File file1 = new File(filePath);
        if (!file1.exists()) {
            file1.mkdirs();
        }

        // The copy happens only when the file is absent, so installing the same tone again reuses
        // the earlier copy.
        File file2 = new File(path+"/picx",this.FileName);
        if (!file2.exists()) { // if not exist, then copy raw to path
            try (InputStream ins = getResources().openRawResource(
                        Integer.parseInt(this.RawId));
                 FileOutputStream fos = new FileOutputStream(file2)) {
                byte[] buffer = new byte[1024];
                int count = 0;
                // Copies in 1024-byte chunks until read returns -1 at end of stream;
                // try-with-resources closes both streams even when an exception is thrown.
                while ((count = ins.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy leaves no partial file behind and registers nothing.
                file2.delete();
                Toast.makeText(getApplicationContext(), R.string.ringi_info_savefail, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // This names the same file as file2, because java.io.File collapses the doubled slash in
        // the path used for the copy.
        mSdPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/system/picx/"
                + this.FileName;
        String iid=this.RawId;
        File mFile = new File(mSdPath);
        ContentValues values = new ContentValues();
        // These values serve types 2, 4 and the default case and are written through the
        // media-store lookup after the branch.
        values.put(MediaStore.MediaColumns.DATA, mFile.getAbsolutePath());


        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/*");

        // The ringtone case registers its own media store row with all four usage flags and sets
        // the default here; the shared lookup below then finds that row. SIZE and DURATION are
        // fixed values, not read from the file.
        if(ringtoneType==1)
        {
            // For example, a slot named "X.mp3" is stored at <external root>/system/picx/X.mp3,
            // and that path is the DATA value matched below.
            mFile = new File(mSdPath);
            final ContentValues mvalues = new ContentValues();
            mvalues.put(MediaStore.MediaColumns.DATA, mFile.getAbsolutePath());
            mvalues.put(MediaStore.MediaColumns.SIZE, 215454);
            mvalues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            mvalues.put(MediaStore.Audio.Media.DURATION, 230);
            mvalues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            mvalues.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            mvalues.put(MediaStore.Audio.Media.IS_ALARM, true);
            mvalues.put(MediaStore.Audio.Media.IS_MUSIC, true);

            String path1=mFile.getAbsolutePath();
            Uri realuri=Uri.parse(mSdPath);

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(mFile.getAbsolutePath());

            // Deleting any row with the same DATA path before the insert keeps repeated installs
            // from piling up duplicate rows for one file.
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + mFile.getAbsolutePath() + "\"", null);

            Uri newUri2 = getContentResolver().insert(uri, mvalues);
            System.out.println("uri=="+uri);
            // insert returns null when the provider refuses the row, and null is then passed to
            // setActualDefaultRingtoneUri.
            RingtoneManager.setActualDefaultRingtoneUri(mCtx,
                    RingtoneManager.TYPE_RINGTONE, newUri2);
            // Strips the ".mp3" suffix for display, so "X.mp3" shows as "X" followed by the
            // confirmation text.
            Toast.makeText( getApplicationContext() , FileName.substring(0, FileName.length()-4) + getText(R.string.ringi_info_setringtoast), Toast.LENGTH_SHORT).show();
        }else if (ringtoneType==2) {
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            Toast.makeText( getApplicationContext() , FileName.substring(0, FileName.length()-4) + getText(R.string.ringi_info_setnotifitoast), Toast.LENGTH_SHORT).show();
        }else if (ringtoneType==4) {
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            Toast.makeText( getApplicationContext() , FileName.substring(0, FileName.length()-4) + getText(R.string.ringi_info_setalarmtoast), Toast.LENGTH_SHORT).show();
        }else if (ringtoneType==100) {

            // The contact branch stores the plain file path, not a media-store URI, in the
            // contact's custom-ringtone column.
            ContentValues contactValues = new ContentValues();
            contactValues.put(ContactsContract.Contacts.CUSTOM_RINGTONE, mFile.getPath().toString());
            Cursor localCursor = this.getContentResolver().query(ringuri, null, null, null, null);
            // Reads the _ID of the first row at ringuri; id stays null when the cursor is null or
            // empty.
            @SuppressLint("Range") String id = localCursor != null && localCursor.moveToFirst() ? localCursor.getString(localCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID)) : null;
            if (localCursor != null) localCursor.close();
            // With id 42 the selection becomes "_id = 42"; with no row it becomes "_id = null".
            this.getContentResolver().update(ringuri, contactValues, ContactsContract.CommonDataKinds.Phone._ID + " = " + String.valueOf(id),null);
            Toast.makeText( getApplicationContext() , FileName.substring(0, FileName.length()-4) + getText(R.string.ringi_info_setcontact_1), Toast.LENGTH_SHORT).show();
            // Returns here, so the contact path never reaches the media-store lookup or the
            // default-setting step.
            return;
        }else{
            // Any type other than 1, 2, 4 or 100 is flagged only as a ringtone.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        }

        Uri uri = null;


        // getContentUriForPath chooses the external audio table for paths under external storage
        // and the internal table for any other path.
        Uri uri1 = MediaStore.Audio.Media
                .getContentUriForPath(mFile.getAbsolutePath());

        if (getContentResolver() != null) {

            // Looks for an existing row by DATA, using a bound argument so the path needs no
            // quoting.
            Cursor cursor = getContentResolver().query(uri1, null,
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[] { mFile.getAbsolutePath() }, null);
            if (cursor != null) {

                if (cursor.getCount() > 0) { // already in the media store: update it
                    cursor.moveToFirst();
                    // Column 0 of the first matching row is read as the row id, which the next
                    // step turns into a content URI.
                    String _id = cursor.getString(0);
                    cursor.close();
                    try {
                        // If the update fails, the exception is only logged and the code still
                        // builds the URI from the id it already read.
                        getContentResolver().update(
                                uri1,
                                values,
                                MediaStore.MediaColumns.DATA + "=?",
                                new String[] { mFile.getAbsolutePath() });
                    } catch (Exception e) {
                        Log.e("exception", e.getMessage());

                    }
                    // This returns early, without setting a default, when _id does not parse as a
                    // long.
                    try {
                        uri = ContentUris.withAppendedId(
                                uri1,
                                Long.valueOf(_id));
                    } catch (Exception e) {
                        return;
                    }
                } else {
                    cursor.close();
                    // No row matched, so a new one is inserted; a null result leaves uri null and
                    // no default is set.
                    uri = getContentResolver().insert(uri1, values);
                }
            }

            if (uri != null) {
                if(ringtoneType==100)
                {

                    values.put (ContactsContract.Contacts.CUSTOM_RINGTONE, uri.toString());

                    try
                    {
                        getContentResolver().update (ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts._ID + " = " + iid, null);

                    }
                    catch (Exception e)
                    {
                        // assign the selected ringtone to specific contact failed
                    }
                    Toast.makeText(getApplicationContext(),"successful assinged ringtone "+selectionTS.name.substring(0, selectionTS.name.length()-4)+" to "+Name,Toast.LENGTH_LONG).show();

                }
                else{

                    // ringtoneType goes straight to RingtoneManager, so type 2 sets the
                    // notification sound and type 4 sets the alarm.
                    RingtoneManager.setActualDefaultRingtoneUri(mCtx, ringtoneType,
                            uri);
                }
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==100)
        {

            if(data!=null){
                ringuri = data.getData();
                String n = null;
                String id=null;
                String selectedContactId   = null;

                String[] PHONES_PROJECTION = null;

                // Column order matters: the code below reads the display name from index 0 and the
                // id from index 1.
                PHONES_PROJECTION = new String[] {

                        ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID
                };

                Cursor contactsCursor = null;
                if (ringuri != null && getContentResolver() !=null){
                    // A failed query is treated the same as an empty result, so nothing is
                    // applied.
                    try {
                        contactsCursor = getContentResolver().query(ringuri, PHONES_PROJECTION, null, null, null);
                    } catch (Exception e) {
                        contactsCursor = null;
                    }
                    if (contactsCursor!=null && contactsCursor.getCount()>0){
                        contactsCursor.moveToFirst();
                        id = selectionTS.name;
                        selectedContactId = contactsCursor.getString(1);
                        n    = contactsCursor.getString(0);

                        // Applies the tone to the picked contact, passing its display name.
                        applyRingtone(100,n);
                    }
                    if (contactsCursor != null) contactsCursor.close();
                }
            }
        }
        else {

            if(requestCode==1)
            {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
                } else {
                    applyRingtone(1,null);
                }
            }
            else if(requestCode==2)
            {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
                } else {
                    applyRingtone(2,null);
                }
            }
            else
            {
                // Any request code other than 100, 1 and 2 arrives here and is handled as an alarm
                // install.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4);
                } else {
                    applyRingtone(4,null);
                }
            }
        }
    }

    /**
     * Caches the row's views in the row's tag so that recycled rows skip findViewById.
     */
    public class ViewHolder
    {
        public ImageView iconView;
        public ImageView playView;
        public ImageView settingView;
        public TextView nameView;
        public TextView timeView;
    }

    /**
     * Sends clicks on the back icon to the activity's onBackPressed.
     */
    public class BackClickListener implements OnClickListener {

        public final NotificationListActivity activity;

        public BackClickListener(NotificationListActivity activity){

            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            activity.onBackPressed();
        }
    }

    /**
     * Binds timeList to the list and attaches the play and settings listeners to each row.
     */
    public class TimeAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return timeList.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the position rather than the slot; the handlers read timeList directly.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final ViewHolder holder;
            // A recycled row keeps its ViewHolder in its tag; only a new row is inflated and
            // looked up.
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.ring_tab1_list_item, null);

                holder.nameView = convertView.findViewById(R.id.myring_list_name);
                holder.timeView = convertView.findViewById(R.id.myring_list_time);
                holder.iconView=convertView.findViewById(R.id.iv_l);
                holder.playView = convertView.findViewById(R.id.myring_list_play);
                holder.settingView = convertView.findViewById(R.id.myring_list_setting);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            selectionTS = (TimeSlot) timeList.get(position);
            // Drops the ".mp3" suffix, so "X.mp3" displays as "X".
            holder.nameView.setText(selectionTS.name.substring(0, selectionTS.name.length()-4));
            holder.nameView.setLinkTextColor(Color.WHITE);
            holder.timeView.setText(selectionTS.normalizeTime());
            // A playing slot shows the pause icon and runs the R.anim.clock animation on its icon;
            // any other slot shows the play icon with its animation cleared.
            if (selectionTS.enabled)
            {
                holder.playView.setBackgroundResource(R.mipmap.gopause);
                Animation operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clock);
                operatingAnim.setRepeatMode(Animation.INFINITE);
                holder.iconView.startAnimation(operatingAnim);

            }
            else {
                holder.playView.setBackgroundResource(R.mipmap.goplay);
                holder.iconView.clearAnimation();
                holder.iconView.setImageResource(R.drawable.music_tune);
            }

            holder.playView.setOnClickListener(new OnClickListener()
            {
                public void onClick(View v)
                {
                    selectionTS = timeList.get(position);
                    if (selectionTS != null) {
                        // A row marked as playing is stopped and the player is released, which
                        // toggles the preview off.
                        if (selectionTS.enabled) {

                            mp.stop();
                            mp.release();
                            mp = null;
                            timeList.get(position).enabled = false;
                            System.out.println("1"+selectionTS.enabled);
                        }
                        else {

                            // Any other preview is released first so that only one tone plays at a
                            // time.
                            if (mp != null) {
                                mp.stop();
                                mp.release();
                                mp = null;
                            }

                            // Plays the slot's raw resource on a loop until it is stopped here, by
                            // a row click, or by onPause or onDestroy.
                            mp = MediaPlayer.create(getApplicationContext(),selectionTS.index);
                            mp.setLooping(true);
                            mp.start();
                            timeList.get(position).enabled = true;
                        }
                    }
                    // Clears every flag and then sets one again only if a player is now running,
                    // so at most one row shows as playing.
                    for (int j = 0; j < timeList.size(); j++)
                    {
                        TimeSlot slot = timeList.get(j);
                        slot.enabled = false;
                        timeList.set(j, slot);
                    }
                    if(mp != null && mp.isPlaying()){
                        timeList.get(position).enabled = true;
                    }
                    timeAdapter.notifyDataSetChanged();
                    if(hasPlay==0){
                        hasPlay=1;
                    }
                }
            });

            holder.settingView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) 	{

                    // Records the chosen slot's name and raw id for applyRingtone, which reads
                    // them when the dialog buttons, the permission result or the picker result
                    // call it.
                    selectionTS = timeList.get(position);
                    FileName =  selectionTS.name;
                    RawId = String.valueOf(selectionTS.index);
                    for (int j = 0; j < timeList.size(); j++)
                    {
                        TimeSlot slot = timeList.get(j);
                        slot.enabled = false;
                        timeList.set(j, slot);
                    }
                    @SuppressLint("ResourceType") final Dialog dialog = new Dialog(
                            NotificationListActivity.this,
                            android.R.style.Theme_Translucent);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    double h = metrics.heightPixels;
                    double w = metrics.widthPixels;
                    dialog.getWindow().setBackgroundDrawableResource(
                            R.color.black_trans);
                    // The scale of 1 makes the translucent dialog cover the full screen width and
                    // height in pixels.
                    dialog.getWindow().setLayout((int) (w * 1), (int) (h * 1));
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(R.layout.set_ringtone_layout);
                    LinearLayout ring_info_phone = dialog
                            .findViewById(R.id.ring_info_phone);
                    // Phone ringtone: installs now if storage permission is held; otherwise it
                    // requests the permission with code 1 and installs when that is granted.
                    ring_info_phone.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (ContextCompat.checkSelfPermission(NotificationListActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
                            }
                            else
                            {
                                applyRingtone(1,null);
                            }
                            dialog.dismiss();
                        }
                    });
                    LinearLayout ring_info_notifill = dialog
                            .findViewById(R.id.ring_info_notifill);
                    ring_info_notifill.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Below Android M, permissions are granted at install time, so the
                            // tone is installed without a runtime check.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                applyRingtone(2, null);

                            } else if (ContextCompat.checkSelfPermission(NotificationListActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
                            }
                            else
                            {
                                applyRingtone(2,null);
                            }
                            dialog.dismiss();
                        }
                    });
                    LinearLayout ring_info_alerm = dialog
                            .findViewById(R.id.ring_info_alerm);
                    ring_info_alerm.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                applyRingtone(4, null);

                            } else if (ContextCompat.checkSelfPermission(NotificationListActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4);
                            }
                            else
                            {
                                applyRingtone(4,null);
                            }
                            dialog.dismiss();
                        }
                    });

                    LinearLayout ring_info_contactr = dialog
                            .findViewById(R.id.ring_info_contactr);
                    ring_info_contactr.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {


                            // Contact ringtone: opens the picker directly before Android M;
                            // otherwise it first makes sure READ_CONTACTS is granted, using
                            // request code 100.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                Intent intent = new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI);
                                startActivityForResult(intent, 100);
                            }
                            else
                            {
                                if (ContextCompat.checkSelfPermission(NotificationListActivity.this,Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                                    requestPermission(Manifest.permission.READ_CONTACTS, 100);
                                }
                                else
                                {
                                    Intent intent = new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI);
                                    startActivityForResult(intent, 100);
                                }
                            }

                            // The dialog closes right away; the picker's choice comes back later
                            // through onActivityResult.
                            dialog.dismiss();
                        }
                    });

                    LinearLayout ring_info_contactr1 = dialog
                            .findViewById(R.id.ring_info_contactr1);//  to card manager
                    // Opens SetCardActivity and leaves the dialog open, unlike the other options.
                    ring_info_contactr1.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            //  to card manager

                            startActivity(new Intent(NotificationListActivity.this.getApplicationContext(), SetCardActivity.class));

                        }
                    });

                    dialog.show();

                }
            });

            return convertView;

        }
    }

    /**
     * A click on a row body stops any preview, clears all playing flags and makes that row's slot
     * the selection.
     */
    public class ItemClickListener implements OnItemClickListener {

        public final NotificationListActivity activity;

        public ItemClickListener(NotificationListActivity activity){

            this.activity = activity;
        }


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if (activity.mp != null) {
                activity.mp.stop();
                activity.mp.release();
                activity.mp = null;
            }

            for (int j = 0; j < activity.timeList.size(); j++)
            {
                TimeSlot slot = activity.timeList.get(j);
                slot.enabled = false;

                activity.timeList.set(j, slot);
            }

            // Only records the selection; installing a tone starts from the settings icon.
            activity.selectionTS = activity.timeList.get(position);
            activity.timeAdapter.notifyDataSetChanged();
        }
    }
    /**
     * An empty interface; onCreate casts mContext to it and stores the result in listHost.
     */
    public interface ListHost {
    }
}
