/*
 * Lists bundled ringtones that can be previewed and then assigned as the phone ringtone,
 * notification sound, alarm or a contact's ringtone. onCreate measures each raw audio resource
 * with a short-lived MediaPlayer and builds the TimeSlot list that RingtoneAdapter renders. The
 * row buttons share one player field and the per-item enabled flags: the play handler clears every
 * flag and then re-marks only the row whose player is running. The settings button stores fileName
 * and rawId and opens a dialog. The dialog calls saveAndSetRingtone directly, or goes through a
 * permission request or the contact picker, whose callbacks replay the same action.
 * saveAndSetRingtone copies the resource to external storage, registers it with MediaStore, and
 * sets it as a default sound or on a contact.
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
import android.widget.LinearLayout;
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
import java.util.Iterator;
import java.util.TimeZone;

public class BollywoodListActivity extends AppCompatActivity{
    public Context context;
    /**
     * The single player shared by onCreate, the row play buttons, the row click listener, onPause
     * and onDestroy. Each of them stops and releases it and sets it to null before another player
     * is created or the activity goes away.
     */
    public MediaPlayer player;
    /**
     * The item the next action works on. getView overwrites it for every row it draws, so each
     * click handler assigns it again from its own position before using it.
     */
    public TimeSlot currentItem;//当前对象
    /**
     * Static, so it is shared by every instance of the activity; the play handler sets it to 1 on
     * the first tap and never resets it.
     */
    public static int playedOnce;
    public RingtoneAdapter adapter;
    public String[] ringNames;

    public SimpleDateFormat timeFormat;
    public TextView titleView;
    public ImageView backButton;
    public ListView ringList;
    public RingtoneHost host;
    public String title;
    /**
     * Rows shown by the list, in the order their resources were loaded successfully. A list
     * position indexes this list, not rawResIds, because resources whose player could not be
     * created are skipped.
     */
    public ArrayList<TimeSlot> items=new ArrayList<>();

    /**
     * Background names paired with rawResIds by index in onCreate; the array has more entries than
     * rawResIds, so every loop index has a value.
     */
    public String[] backgrounds = new String[] { "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg","bg1.jpg"};

    /**
     * The raw audio resources offered by the screen. Index i pairs with ringNames[i] and
     * backgrounds[i], so the ring_names array must have at least as many entries as this one.
     */
    @SuppressLint("HandlerLeak")
    public int[] rawResIds = new int[] { R.raw.iphone14promax_1, R.raw.iphone14promax_2,
            R.raw.iphone14promax_3, R.raw.iphone14promax_4, R.raw.iphone14promax_5, R.raw.iphone14promax_6,
            R.raw.iphone14promax_7, R.raw.iphone14promax_8, R.raw.iphone14promax_9
    };

    /**
     * Intent extra key whose string value becomes the screen title.
     */
    public static final String EXTRA_INFO = "str";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_list);
                SplashLaunchActivity.initActivity(this);
        SplashLaunchActivity.showBannerAd(this, findViewById(R.id.btm10), findViewById(R.id.ads2), findViewById(R.id.bannerads));
        //titleview
        this.titleView = findViewById(R.id.title);
        // The extra may be absent, in which case title is null.
        String title = getIntent().getStringExtra(EXTRA_INFO);
        this.title = title;
        this.titleView.setText(title);
        //Back button
        this.backButton = findViewById(R.id.back);
        this.backButton.setOnClickListener(new BackClickListener(this));

        ringNames = this.getResources().getStringArray(R.array.ring_names);
        // host is not read anywhere in this class.
        host = (RingtoneHost) context;
        //Time
        timeFormat = new SimpleDateFormat("mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A player is created here only to read each resource's duration; the previous one is
        // released at the start of the next pass. After the loop the last player stays allocated
        // but idle until a play tap, onPause or onDestroy releases it.
        for (int i = 0; i <rawResIds.length;i++) {


            TimeSlot item;
            //Release the previous player first
            if (player != null) {
                player.release();
                player = null;
            }
            //create assignment
            player = MediaPlayer.create(getApplicationContext(), rawResIds[i]);
            if (player != null) {//If it is not empty, it means that the Mediaplayer binding source is successful.
                //Record the name and length of the object
                item = new TimeSlot(ringNames[i] + ".mp3", rawResIds[i],
                        timeFormat.format(player.getDuration()), backgrounds[i]);
                //into the collection
                items.add(item);
                currentItem = item;

            }
        }
        ringList = findViewById(R.id.myring_list);
        adapter=new RingtoneAdapter();
        ringList.setAdapter(adapter);
        // Tapping a row body, as opposed to its buttons, stops playback; see ItemClickListener.
        ringList.setOnItemClickListener(new ItemClickListener(this));
    }
    //internal class
    public class BackClickListener implements View.OnClickListener {

        public final BollywoodListActivity activity;

        public BackClickListener(BollywoodListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onBackPressed();
        }
    }
    /**
     * Binds items to ring_tab1_list_item rows; every row carries its own play and settings
     * listeners that capture the row's position.
     */
    public class RingtoneAdapter extends BaseAdapter {

        public int getCount() {
            return items.size();
        }

        /**
         * Returns the position itself rather than the TimeSlot; callers in this class read items
         * directly.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A recycled row already carries its ViewHolder as a tag, so the inflation and the
            // findViewById calls happen only once per row view.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.ring_tab1_list_item, null);
                holder.nameView = convertView.findViewById(R.id.myring_list_name);
                holder.timeView = convertView.findViewById(R.id.myring_list_time);
                holder.icon = convertView.findViewById(R.id.iv_l);
                holder.playButton = convertView.findViewById(R.id.myring_list_play);
                holder.settingButton = convertView.findViewById(R.id.myring_list_setting);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final TimeSlot item = items.get(position);
            currentItem = item;
            // Drops the ".mp3" suffix added in onCreate, for example "Ring.mp3" becomes "Ring".
            holder.nameView.setText(item.name.substring(0, (item.name.length() - 4)));
            holder.nameView.setLinkTextColor(Color.WHITE);
            holder.timeView.setText(item.normalizeTime());
            //Form the corresponding response ringan
            if (item.enabled) {
                //If the current music clock has been played
                //Set the playback button to pause the button
                //Through the rotating delivery
                holder.playButton.setBackgroundResource(R.mipmap.gopause);
                Animation operatingAnim= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.clock);
                operatingAnim.setRepeatMode(Animation.INFINITE);
                holder.icon.startAnimation(operatingAnim);
            } else {
                holder.playButton.setBackgroundResource(R.mipmap.goplay);
                holder.icon.clearAnimation();
                holder.icon.setImageResource(R.drawable.music_tune);
            }
            holder.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-reads the item for this row's position, since getView may have moved
                    // currentItem to another row while drawing.
                    currentItem = items.get(position);
                    if(currentItem != null) {
                        // A row marked as playing toggles to stopped; this branch stops the shared
                        // player.
                        if (currentItem.enabled) {
                            //if the current music is started
                            //Stop the operation of the player
                            player.stop();
                            player.release();
                            player = null;
                            //Keep the state of stopping
                            items.get(position).enabled = false;
                            System.out.println(""+"1"+currentItem.enabled);
                        } else {
                            //If the current music is stopped
                            //Start operating the player
                            //Before launching, you need to release the previous player
                            if (player != null) {
                                //if there are music that has been played, stop playing
                                player.stop();
                                player.release();
                                player = null;
                            }
                            //Launch a current music
                            player = MediaPlayer.create(getApplicationContext(), currentItem.index);
                            //Set as cycle mode
                            player.setLooping(true);
                            player.start();
                            items.get(position).enabled = true;
                        }
                    }
                    // The flags are cleared for every row and then recomputed from the player's
                    // real state. After a stop the player is null, so no row is marked; after a
                    // start only the tapped row is marked. This also clears a flag left on a
                    // different row.
                    Iterator<TimeSlot> itemIterator = items.iterator();
                    while (itemIterator.hasNext()) {
                        TimeSlot item = itemIterator.next();
                        if (item != null) {
                            //Reset the playback state of every item
                            item.enabled = false;
                        }
                    }
                    //Set the current state
                    if (player != null && player.isPlaying()) {
                        items.get(position).enabled = true;
                    }
                    //let adapter responsible for responding
                    adapter.notifyDataSetChanged();
                    if (playedOnce == 0) {
                        playedOnce = 1;
                    }
                }
            });
            // Prepares the assign-as dialog. fileName and rawId are saved here because
            // saveAndSetRingtone and the permission and picker callbacks read these fields, not
            // the row.
            holder.settingButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    currentItem=items.get(position);
                    fileName=currentItem.name;
                    // Keeps the raw resource id as a string; saveAndSetRingtone parses it back
                    // with Integer.parseInt.
                    rawId=String.valueOf(currentItem.index);

                    // Clears every row's playing flag; the shared player is left as it is.
                    Iterator<TimeSlot> itemIterator = items.iterator();
                    while (itemIterator.hasNext()) {
                        TimeSlot item = itemIterator.next();
                        if (item != null) {
                            //Reset the playback state of every item
                            item.enabled = false;
                        }
                    }
                    final Dialog dialog1 = new Dialog(BollywoodListActivity.this , android.R.style.Theme_Translucent);
                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    double height = metrics.heightPixels;
                    double width = metrics.widthPixels;
                    dialog1.getWindow().setBackgroundDrawableResource(R.color.black_trans);
                    // Sizes the translucent dialog to the full display, in pixels from the display
                    // metrics.
                    dialog1.getWindow().setLayout((int) (width * 1.0), (int) (height * 1.0));
                    dialog1.setCanceledOnTouchOutside(true);
                    dialog1.setContentView(R.layout.set_ringtone_layout);

                    LinearLayout setPhoneCall = dialog1
                            .findViewById(R.id.ring_info_phone);
                    // Option 1 sets the phone ringtone; 1 is both the permission request code and
                    // the ringtone type, and equals RingtoneManager.TYPE_RINGTONE.
                    setPhoneCall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without storage permission the request is made and the dialog
                            // closes; onRequestPermissionsResult performs the save with the same
                            // code once permission is granted.
                            if (ContextCompat.checkSelfPermission(BollywoodListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED)
                                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
                            else {
                                String filename = currentItem.name;
                                saveAndSetRingtone(1, null);
                            }
                            dialog1.dismiss();
                        }
                    });
                    LinearLayout setNotificationCall = dialog1
                            .findViewById(R.id.ring_info_notifill);
                    // Option 2 sets the notification sound, and 2 equals
                    // RingtoneManager.TYPE_NOTIFICATION. Before Android M permissions are granted
                    // at install time, so the save runs directly.
                    setNotificationCall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                String filename = currentItem.name;
                                saveAndSetRingtone(2, null);
                            } else if (ContextCompat.checkSelfPermission(BollywoodListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED)
                                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
                            else {
                                String filename = currentItem.name;
                                saveAndSetRingtone(2, null);
                            }
                            dialog1.dismiss();
                        }
                    });
                    LinearLayout setAlerm = dialog1
                            .findViewById(R.id.ring_info_alerm);
                    // Option 4 sets the alarm sound, and 4 equals RingtoneManager.TYPE_ALARM; the
                    // flow matches the notification option.
                    setAlerm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                String filename = currentItem.name;
                                saveAndSetRingtone(4, null);
                            } else if (ContextCompat.checkSelfPermission(BollywoodListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED)
                                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4);
                            else {
                                String filename = currentItem.name;
                                saveAndSetRingtone(4, null);
                            }
                            dialog1.dismiss();
                        }
                    });

                    LinearLayout setContactR = dialog1
                            .findViewById(R.id.ring_info_contactr);
                    // Option 100 assigns the ringtone to a contact. The picker result arrives in
                    // onActivityResult with code 100; without READ_CONTACTS,
                    // onRequestPermissionsResult launches the picker once permission is granted.
                    setContactR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                Intent intent = new Intent(Intent.ACTION_PICK,  ContactsContract.Contacts.CONTENT_URI);
                                startActivityForResult(intent, 100);
                            } else if (ContextCompat.checkSelfPermission(BollywoodListActivity.this, Manifest.permission.READ_CONTACTS)
                                    != PackageManager.PERMISSION_GRANTED)
                                requestPermission(Manifest.permission.READ_CONTACTS, 100);
                            else {
                                Intent intent = new Intent(Intent.ACTION_PICK,  ContactsContract.Contacts.CONTENT_URI);
                                startActivityForResult(intent, 100);
                            }
                            dialog1.dismiss();
                        }
                    });


                    LinearLayout setCard = dialog1
                            .findViewById(R.id.ring_info_contactr1);
                    // Opens SetCardActivity and leaves the dialog open.
                    setCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getApplicationContext(),SetCardActivity.class));
                        }
                    });

                    dialog1.show();
                }
            });
            return convertView;
        }
    }
    /**
     * A tap on a row body stops and releases any playing preview, clears all playing flags and
     * selects that row as currentItem.
     */
    public class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        public final BollywoodListActivity activity;

        public ItemClickListener(BollywoodListActivity activity) {
            this.activity = activity;
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // On Click stop playing music
            if(player!=null){
                player.stop();
                player.release();
                player=null;
            }
            Iterator<TimeSlot> itemIterator = items.iterator();
            while(itemIterator.hasNext()) {
                TimeSlot item = itemIterator.next();
                if(item!=null)
                {
                    item.enabled = false;
                }
            }
            currentItem=items.get(position);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Caches the row's child views in the row's tag so that recycled rows skip findViewById.
     */
    public class ViewHolder {
        public TextView nameView;
        public TextView timeView;
        public ImageView settingButton;
        public ImageView playButton;
        public ImageView icon;
    }
    public interface RingtoneHost {}
    //**********************************SAVE  ******************************************************
    public String fileName,rawId;
    /**
     * The contact URI returned by the picker, stored in onActivityResult and read by
     * saveAndSetRingtone for type 100.
     */
    public Uri ringtoneUri;
    /**
     * Asks for one permission under requestCode. The result reaches onRequestPermissionsResult
     * with the same code, which maps it back to the ringtone, notification, alarm or contact
     * action.
     */
    public void requestPermission(String permission, int requestCode){
        if(ActivityCompat.shouldShowRequestPermissionRationale(this,permission)){
            ActivityCompat.requestPermissions(this,new String[]{permission},
                    requestCode);
        } else{
            ActivityCompat.requestPermissions(this,new String[]{permission},
                    requestCode);
        }
    }
    /**
     * ringtoneType selects the action: 1 ringtone, 2 notification, 4 alarm, 100 contact, and any
     * other value marks the file as a ringtone. Types other than 100 end in the shared MediaStore
     * step below, which sets the default sound of that type. resultContact is used only in a
     * toast.
     */
    public void saveAndSetRingtone(int ringtoneType, String resultContact){

            // The copy lives under external storage in system/picx, and both directories are
            // created on the first use.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/system/";
            File destDir = new File(path);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            File destDir1 = new File(path+"/picx");
            if (!destDir1.exists()) {
                destDir1.mkdirs();
            }

            // The copy happens only when the file is absent, so later assignments of the same ring
            // reuse the existing file.
            File picture = new File(path + "/picx", fileName);
            if (!picture.exists()) {
                try (InputStream is = getResources().openRawResource(Integer.parseInt(rawId));
                     FileOutputStream fos = new FileOutputStream(picture)) {
                    byte[] buffer = new byte[1024];
                    int count = 0;
                    // read returns -1 at end of stream, which ends the loop; each pass writes only
                    // the count bytes actually read into the 1024-byte buffer.
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed copy leaves no partial file behind and registers nothing.
                    picture.delete();
                    Toast.makeText(getApplicationContext(), R.string.ringi_info_savefail, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // java.io.File normalizes the doubled slash in the path used for picture, so dir names
            // the same file that was just copied.
            String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/system/picx/" + fileName;
            String title = rawId;
            Boolean fg = true;

            File k = new File(dir);
            ContentValues values = new ContentValues();
            // The base values for the shared step hold only the path and MIME type; the branches
            // below add one type flag.
            values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");

        // Type 1 first deletes any MediaStore row with this path and then inserts a fresh row
        // flagged as ringtone, notification, alarm and music, with fixed size and duration values.
        // It sets the default ringtone to that new row, and then still runs the shared step, which
        // finds the row, updates it and sets the default ringtone again.
        if (ringtoneType==1) {
            ContentValues mValues = new ContentValues();

            File sdfile = new File(dir);

            mValues.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());
            mValues.put(MediaStore.MediaColumns.SIZE, 215454);
            mValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            mValues.put(MediaStore.Audio.Media.DURATION, 230);
            mValues.put(MediaStore.Audio.Media.IS_RINGTONE, fg);
            mValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, fg);
            mValues.put(MediaStore.Audio.Media.IS_ALARM, fg);
            mValues.put(MediaStore.Audio.Media.IS_MUSIC, fg);
            //Insert it into the database
            //Depending on the absolute path of the file, delete the database
            String filePath = sdfile.getAbsolutePath();
            Uri uri = Uri.parse(dir);
            Uri newUri = MediaStore.Audio.Media
                    .getContentUriForPath(sdfile.getAbsolutePath());
            this
                    .getContentResolver()
                    .delete(newUri,
                            MediaStore.MediaColumns.DATA + "=\"" + sdfile.getAbsolutePath() + "\"",
                            null);
            Uri newInserUri = this.getContentResolver().insert(newUri, mValues);
            k = new File(dir);

            System.out.println("uri=="+newUri);
            RingtoneManager.setActualDefaultRingtoneUri(BollywoodListActivity.this,
                    RingtoneManager.TYPE_RINGTONE, newInserUri);//The second argument selects which default sound is set
            Toast.makeText(getApplicationContext(), fileName.substring(0,fileName.length()-4)+getText(R.string.ringi_info_setringtoast),
                    Toast.LENGTH_SHORT).show();
        }
            else if (ringtoneType==2){
                // Type 2 only adds the notification flag; the row is written and made the default
                // notification sound in the shared step, after this toast is shown.
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, fg);

                Toast.makeText(getApplicationContext(), fileName.substring(0,fileName.length()-4)+getText(R.string.ringi_info_setnotifitoast),
                    Toast.LENGTH_SHORT).show();

        }
            else if (ringtoneType==4){
                // Type 4 only adds the alarm flag; the shared step writes the row and sets it as
                // the default alarm.
                values.put(MediaStore.Audio.Media.IS_ALARM, fg);
                Toast.makeText(getApplicationContext(), fileName.substring(0,fileName.length()-4)+getText(R.string.ringi_info_setalarmtoast),
                    Toast.LENGTH_SHORT).show();
        }
            else if (ringtoneType==100){
            // Type 100 stores the file path as CUSTOM_RINGTONE on the picked contact and returns
            // before the shared step. The contact's _id is read from the picked URI; if the query
            // yields no row, _id stays null and the selection text becomes "_id = null".
            ContentValues values1 = new ContentValues();
            values1.put(ContactsContract.CommonDataKinds.Phone.CUSTOM_RINGTONE, k.getPath()
                    .toString());
            Cursor _cursor = getContentResolver().query(ringtoneUri, null, null, null, null);
            String _id = null;
            if (_cursor != null && _cursor.moveToFirst()) {
                _id = _cursor.getString(_cursor.getColumnIndex("_id"));
            }
            if (_cursor != null) _cursor.close();
            getContentResolver().update(ringtoneUri, values1,
                    "_id = " + String.valueOf(_id), null);

            Toast.makeText(getApplicationContext(),  fileName.substring(0,fileName.length()-4)+getText(R.string.ringi_info_setcontact_1),
                    Toast.LENGTH_SHORT).show();

            return;
        }
            else {
                // Any other type marks the file as a ringtone.
                values.put(MediaStore.Audio.Media.IS_RINGTONE, fg);
        }

            // Shared step: update the row whose DATA matches the copied file, or else insert the
            // values; that row's URI becomes the default for the type.
            Uri uri11 = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
            Uri uri1 = null;
            if (this.getContentResolver() != null) {
                Cursor cursor = this.getContentResolver().query(uri11, null,
                        MediaStore.MediaColumns.DATA + "=?",
                        new String[] { k.getAbsolutePath() }, null);
                if (cursor != null) {
                    // An existing row keeps its id: the first column of the first row is read as
                    // the row id, the row is updated with the new flags, and its URI is built by
                    // appending that id.
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        String rowId = cursor.getString(0);
                        cursor.close();
                        try {
                            this.getContentResolver().update(
                                    uri11,
                                    values,
                                    MediaStore.MediaColumns.DATA
                                            + "=?",
                                    new String[] { k.getAbsolutePath() });
                        } catch (Exception e) {
                            Log.e("exception", e.getMessage());
                        }
                        try {
                            uri1 = ContentUris.withAppendedId(uri11, Long.valueOf(rowId));
                        } catch (Exception e) {
                            // A row id that does not parse as a number ends the method here.
                            return;
                        }
                    } else {
                        // With no matching row the values are inserted, and the returned URI is
                        // used; insert can return null, in which case no default is set.
                        cursor.close();
                        uri1 = this.getContentResolver().insert(uri11, values);
                    }
                }
                if (uri1 != null) {
                    if (ringtoneType == 100) {  // 当ringtoneType是100的时候
                        values.put("custom_ringtone", uri1.toString());
                        try {
                            getContentResolver().update(
                                    ContactsContract.Contacts.CONTENT_URI, values,
                                    "_id = " + title, null);
                        } catch (Exception ex) {
                        }
                        Toast.makeText(getApplicationContext(), "successful assinged ringtone "+currentItem.name.substring(0,currentItem.name.length()-4)+" to "+resultContact,
                                Toast.LENGTH_LONG).show();
                    }
                    else {
                        // ringtoneType is passed directly as the RingtoneManager type: 1 ringtone,
                        // 2 notification, 4 alarm.
                        RingtoneManager.setActualDefaultRingtoneUri(this, ringtoneType, uri1);
                    }
                }
            }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 100 is the contact picker. The picked URI is kept in ringtoneUri, and its display
        // name (column 0 of the query) is passed to saveAndSetRingtone(100, ...) for the toast.
        if (requestCode == 100) {
            if (data != null) {
                ringtoneUri = data.getData();
                String[] queryFields = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.Contacts._ID};
                if (ringtoneUri != null) {
                    if (this.getContentResolver() != null) {

                        Cursor cursor = null;
                        try {
                            cursor = this.getContentResolver().query(ringtoneUri, queryFields, null, null, null);
                        } catch (Exception e) {
                        }
                        if (cursor != null) {
                            // An empty result, a null cursor or a failed query ends without
                            // assigning anything.
                            if (cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                String contactName = currentItem.name;
                                contactName = cursor.getString(1);
                                saveAndSetRingtone(100,cursor.getString(0));
                                cursor.close();
                                return;
                            }
                            cursor.close();
                        }
                    }
                }
            }
        } else if (requestCode == 1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
            }else {
                String filename = currentItem.name;
                saveAndSetRingtone(1,null);
            }
        } else if (requestCode ==2) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
            }else {
                String filename = currentItem.name;
                saveAndSetRingtone(2,null);
            }
        }else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,4);
            }else {
                String filename = currentItem.name;
                saveAndSetRingtone(4,null);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because requestPermission asks for a single permission.
        // An empty array, as when the request is cancelled, counts as a denial.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A grant replays the action that was blocked: codes 1, 2 and 4 save with that type,
            // and 100 opens the contact picker.
            if (requestCode ==1) {
                String filename = currentItem.name;
                saveAndSetRingtone(1,null);
            }
            else if (requestCode ==2){
                String filename = currentItem.name;
                saveAndSetRingtone(2,null);
            }
            else if (requestCode ==4){
                String filename = currentItem.name;
                saveAndSetRingtone(4,null);
            }
            else if (requestCode == 100) {
                Intent intent = new Intent(Intent.ACTION_PICK,  ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 100);
            }
        } else {
            Toast.makeText(this, "Authorization failed",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called after the default back handling.
        super.onBackPressed();
        finish();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared player; this also frees the idle player left over from the duration
        // loop in onCreate.
        if(player!=null){
            player.stop();
            player.release();
            player=null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen clears every playing flag so that rows redraw as stopped.
        Iterator<TimeSlot> itemIterator = items.iterator();
        while(itemIterator.hasNext()) {
            TimeSlot item = itemIterator.next();
            if(item!=null)
            {
                item.enabled = false;
            }
        }
        // Only a player that is actually playing is stopped here; an idle one stays allocated
        // until the next play tap or onDestroy.
        if(player!=null && player.isPlaying()){
            player.stop();
            player.release();
            player=null;
        }
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
