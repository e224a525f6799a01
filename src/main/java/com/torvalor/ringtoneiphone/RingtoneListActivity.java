/*
 * Lists a set of bundled audio tones, plays one at a time as a looping preview, and lets the user
 * make the chosen tone the phone ringtone, notification sound, alarm sound or a contact's
 * ringtone. onCreate builds the TimeSlot list by opening each raw resource once to read its
 * duration, and RingAdapter binds the rows and installs the play and settings handlers on each
 * one. Each settings choice goes through a permission check, requestPermission and
 * onRequestPermissionsResult, or the contact picker and onActivityResult, and ends in
 * applyRingtone, keyed by the set type 1, 2, 4 or 100. applyRingtone copies the resource to
 * external storage and then registers it with MediaStore or writes it to the picked contact. The
 * player, the items' enabled flags, currentitem, fileName, resourceId and selected_uri are mutable
 * fields shared by all of these callbacks, which run on the main thread.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.ringtone.TimeSlot;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * All state lives in public fields that the anonymous click handlers, the dialog buttons and the
 * lifecycle callbacks read and overwrite in turn.
 */
public class RingtoneListActivity extends AppCompatActivity {
    /**
     * Text received through the "str" intent extra and shown in the header.
     */
    public String title;
    public TextView titleTextView;
    public ImageView back;
    public Context context;
    public ListView list;
    public ActivityHost host;
    /**
     * Turns a duration in milliseconds into the "mm:ss" string stored in each TimeSlot.
     */
    public SimpleDateFormat format;
    /**
     * At most one MediaPlayer is held at a time, and each place that replaces it releases the
     * previous one first.
     */
    public MediaPlayer player;
    public RingAdapter adapter;
    /**
     * Reassigned on every row bind in getView and on every click, so it names the row touched or
     * drawn last, not a lasting selection.
     */
    public TimeSlot currentitem;

    /**
     * Each item's enabled flag marks the row whose preview is playing, and the adapter draws the
     * pause icon and the spinning picture from that flag.
     */
    public ArrayList<TimeSlot> items = new ArrayList<TimeSlot>();
    /**
     * Taken from the tapped row's name when settings opens, and used by applyRingtone as the
     * copied file's name. Toasts drop its last four characters, the ".mp3" suffix.
     */
    public String fileName;
    /**
     * The raw resource id as a decimal string, parsed back to an int in applyRingtone. Keeping
     * this and fileName as copies keeps the chosen tone fixed through the dialog and the
     * permission round trip, even though list redraws keep changing currentitem.
     */
    public String resourceId;
    public String[] names;


    /**
     * Read by the same index j as ids and names, so only the first ids.length entries are used,
     * and the array must have at least that many.
     */
    public String[] images = {
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg",
            "bg1.jpg"
    };
    /**
     * The raw audio resources in list order; position j pairs ids[j] with names[j] and images[j].
     */
    @SuppressLint("HandlerLeak")
    public int[] ids = {
            R.raw.iphonepro14_1,
            R.raw.iphonepro14_2,
            R.raw.iphonepro14_3,
            R.raw.iphonepro14_4,
            R.raw.iphonepro14_5,
            R.raw.iphonepro14_6,
            R.raw.iphonepro14_7,
            R.raw.iphonepro14_8,
            R.raw.iphonepro14_9
    };



    /**
     * The contact URI returned by the picker; onActivityResult sets it before applyRingtone(100,
     * ...) queries and updates it.
     */
    public Uri selected_uri;

    /**
     * Static, so once it is set to 1 by the first play tap it stays 1 for later instances of this
     * activity in the same process.
     */
    public static int once_played = 0;

    @SuppressLint({"SetTextI18n", "HandlerLeak"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_list);

        SplashLaunchActivity.initActivity(this);

        RelativeLayout layout_banner = findViewById(R.id.ads2);
        RelativeLayout btm5 = findViewById(R.id.btm10);
        ImageView bannerads = findViewById(R.id.bannerads);
        SplashLaunchActivity.showBannerAd(this, btm5, layout_banner, bannerads);

        titleTextView = findViewById(R.id.title);
        title = getIntent().getStringExtra("str");
        titleTextView.setText(title);//The title is passed from the previous interface
        back = this.findViewById(R.id.back);
        back.setOnClickListener(new BackClickListener(this));

        names = getResources().getStringArray(R.array.ring);
        this.host = (ActivityHost) this.context;
        // With the UTC zone, a duration in milliseconds formats as minutes and seconds: 95000 ms
        // gives "01:35". Only minutes below 60 show, so 3,700,000 ms (61 min 40 s) prints "01:40".
        this.format = new SimpleDateFormat("mm:ss");
        // Without UTC the device's zone offset would enter the result, and an offset such as
        // +05:30 would add 30 minutes to every duration.
        this.format.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Each resource is opened only to read its duration. After the loop the player for the
        // last resource is still held, unstarted, until a play tap or onDestroy releases it.
        for(int j=0; j<ids.length; j++){
            if (this.player != null) {
                this.player.release();
                this.player = null;
            }

            this.player = MediaPlayer.create(this.getApplicationContext(), ids[j]);

            // MediaPlayer.create returns null when a resource cannot be opened. That resource is
            // skipped, so items can be shorter than ids and list positions then no longer match j.
            if (player != null) {
                // The ".mp3" suffix added here is the four characters that the row title and the
                // toasts cut off again.
                this.currentitem = new TimeSlot(names[j] + ".mp3", ids[j], this.format.format(this.player.getDuration()), images[j]);
                this.items.add(this.currentitem);
            }
        }

        list = this.findViewById(R.id.myring_list);
        adapter = new RingAdapter();
        list.setAdapter(adapter);
        // Tapping a row itself only stops playback. Previews start from the row's own play button.
        list.setOnItemClickListener(new ItemClickListener(this));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        super.onDestroy();
        // Releases whichever player is still held, either the one left by the onCreate loop or a
        // running preview.
        if (this.player != null) {
            this.player.stop();
            this.player.release();
            this.player = null;
        }
    }

    /**
     * Click back
     */
    public class BackClickListener implements View.OnClickListener {
        public final RingtoneListActivity activity;

        public BackClickListener(RingtoneListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            this.activity.onBackPressed();//Click back to return to the previous interface
        }
    }

    /**
     * Stops playback and selects the clicked item
     **/
    public class ItemClickListener implements AdapterView.OnItemClickListener {
        public final RingtoneListActivity activity;
        public ItemClickListener(RingtoneListActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Any running preview is stopped and released before the selection changes.
            if (this.activity.player != null) {
                this.activity.player.stop();
                this.activity.player.release();
                this.activity.player = null;
            }

            // With every flag cleared and the adapter notified, no row keeps the pause icon after
            // the click.
            for(int j=0; j<this.activity.items.size(); j++){
                this.activity.items.get(j).enabled = false;
            }

            this.activity.currentitem = this.activity.items.get(position);
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();

        // The flags are cleared in every case, but the player is released only if it is playing.
        // An idle player, such as the one left by onCreate, stays held.
        for(int j=0; j<this.items.size(); j++){
            this.items.get(j).enabled = false;
        }

        if (this.player != null && this.player.isPlaying()) {
            this.player.stop();
            this.player.release();
            this.player = null;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * list
     **/
    public class RingAdapter extends BaseAdapter {
        /**
         * Returns the position, not the TimeSlot; the rows read items directly.
         */
        public Object getItem(int position) {
            return position;
        }
        public long getItemId(int position) {
            return position;
        }

        public int getCount() {
            return items.size();
        }
        /**
         * Rows are built from items by position and get fresh click handlers on each bind, so the
         * handlers always act on the row's current position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A recycled row keeps its ViewHolder in the view tag, so the findViewById calls run
            // only when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder(RingtoneListActivity.this);
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.ring_tab1_list_item, null);

                holder.title = convertView.findViewById(R.id.myring_list_name);
                holder.time = convertView.findViewById(R.id.myring_list_time);
                holder.pic = convertView.findViewById(R.id.iv_l);
                holder.play = convertView.findViewById(R.id.myring_list_play);
                holder.setting = convertView.findViewById(R.id.myring_list_setting);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            currentitem = items.get(position);
            // Drops the ".mp3" suffix, so "Opening.mp3" shows as "Opening". A name shorter than
            // four characters would throw StringIndexOutOfBoundsException.
            holder.title.setText(currentitem.name.substring(0,currentitem.name.length() - 4));

            holder.title.setLinkTextColor(Color.WHITE);
            holder.time.setText(currentitem.normalizeTime());



            // The playing row gets the pause icon and a spinning picture. Every other row clears
            // any animation left from a recycled view and shows the static icon.
            if (currentitem.enabled) {
                holder.play.setBackgroundResource(R.mipmap.gopause);
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clock);
                anim.setRepeatMode(Animation.INFINITE);
                holder.pic.startAnimation(anim);
            } else {
                holder.play.setBackgroundResource(R.mipmap.goplay);
                holder.pic.clearAnimation();
                holder.pic.setImageResource(R.drawable.music_tune);
            }



            // Toggles the preview for this row. A tap on the playing row stops it, and a tap on
            // any other row replaces the player with a new looping one for that row's resource.
            holder.play.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    currentitem = items.get(position);
                    if (currentitem != null) {
                        if (currentitem.enabled) {
                            player.stop();
                            player.release();
                            player = null;

                            items.get(position).enabled = false;
                            System.out.println("1"+currentitem.enabled);
                        } else {

                            if (player != null) {
                                player.stop();
                                player.release();
                                player = null;
                            }

                            player = MediaPlayer.create(getApplicationContext(), currentitem.index);
                            player.setLooping(true);
                            player.start();

                            items.get(position).enabled = true;
                        }
                    }

                    // The flags are then rebuilt from the player's real state, so at most one row
                    // is enabled. For example, a tap on row 3 while row 1 plays releases row 1's
                    // player, starts row 3's, clears both flags and sets only row 3.
                    for(int j=0; j<items.size(); j++){
                        items.get(j).enabled = false;
                    }


                    if (player != null && player.isPlaying()) {
                        items.get(position).enabled = true;
                    }
                    adapter.notifyDataSetChanged();
                    // Records that a preview has been started at least once; the flag is never set
                    // back to 0 here.
                    if(once_played == 0){
                        once_played = 1;
                    }

                }
            });




            // Opens a full-screen dialog that offers ringtone, notification, alarm, contact and
            // SetCardActivity targets for this row's tone.
            holder.setting.setOnClickListener(new View.OnClickListener() {
                @SuppressLint({"WrongConstant", "NewApi"})
                @Override
                public void onClick(View v) {

                    currentitem = items.get(position);

                    // fileName and resourceId are copied here because applyRingtone may run later,
                    // after a permission prompt or the contact picker, when currentitem may point
                    // at another row.
                    String s1 = currentitem.name;
                    fileName = s1;

                    String s2 = String.valueOf(currentitem.index);
                    resourceId = s2;


                    for(int j=0; j<items.size(); j++){
                        items.get(j).enabled = false;
                    }


                    // A translucent theme with no title bar, so only the layout's own views and
                    // the semi-transparent black background are drawn over the list.
                    @SuppressLint("WrongConstant") final Dialog dialog = new Dialog(RingtoneListActivity.this, android.R.style.Theme_Translucent);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    double pxH = dm.heightPixels;
                    double pxW = dm.widthPixels;

                    dialog.getWindow().setBackgroundDrawableResource(R.color.black_trans);
                    // Sizes the dialog window to the full display in pixels, taken from the
                    // metrics read just above.
                    dialog.getWindow().setLayout((int) (pxW * 1.0), (int) (pxH * 1.0));
                    // A touch outside the dialog's content closes it without choosing a target.
                    dialog.setCanceledOnTouchOutside(true);

                    dialog.setContentView(R.layout.set_ringtone_layout);

                    // Set type 1 matches RingtoneManager.TYPE_RINGTONE and is also used as the
                    // permission request code.
                    LinearLayout system_btn = dialog.findViewById(R.id.ring_info_phone);
                    system_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // checkSelfPermission returns 0 for PERMISSION_GRANTED, so a nonzero
                            // result means the permission is missing. The request code brings the
                            // flow back to applyRingtone(1, ...) in onRequestPermissionsResult.
                            if (ActivityCompat.checkSelfPermission(RingtoneListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {// Judge is opened
                                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
                            } else {
                                String s = currentitem.name;
                                applyRingtone(1, null);
                            }

                            // The dialog closes at once, before the user answers any permission
                            // prompt.
                            dialog.dismiss();
                        }
                    });
                    LinearLayout notifill_btn = dialog.findViewById(R.id.ring_info_notifill);
                    notifill_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Below Android M (API 23) permissions are granted at install time, so
                            // the tone is applied without a runtime check.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {


                                String s = currentitem.name;
                                applyRingtone(2, null);

                            } else if (ActivityCompat.checkSelfPermission(RingtoneListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {// Judge is opened
                                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);

                            } else {
                                String s = currentitem.name;
                                applyRingtone(2, null);

                            }
                            dialog.dismiss();
                        }
                    });
                    LinearLayout alerm_btn = dialog.findViewById(R.id.ring_info_alerm);
                    alerm_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Set type 4 matches RingtoneManager.TYPE_ALARM; the permission path
                            // is the same as for notifications.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                                String s = currentitem.name;
                                applyRingtone(4, null);

                            } else if (ActivityCompat.checkSelfPermission(RingtoneListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {// Judge is opened
                                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4);

                            } else {
                                String s = currentitem.name;
                                applyRingtone(4, null);

                            }
                            dialog.dismiss();
                        }
                    });
                    LinearLayout contactor_btn = dialog.findViewById(R.id.ring_info_contactr);
                    contactor_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The contact picker's result comes back in onActivityResult with
                            // request code 100, which then calls applyRingtone(100, name).
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                startActivityForResult(intent, 100);

                            } else {
                                // Reading the picked contact's name needs READ_CONTACTS. If it is
                                // granted later, onRequestPermissionsResult opens the picker.
                                if (ActivityCompat.checkSelfPermission(RingtoneListActivity.this, Manifest.permission.READ_CONTACTS) != 0) {
                                    requestPermission(Manifest.permission.READ_CONTACTS, 100);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                    startActivityForResult(intent, 100);

                                }
                            }
                            dialog.dismiss();
                        }
                    });

                    LinearLayout contactor1_btn = dialog.findViewById(R.id.ring_info_contactr1);
                    contactor1_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Starts SetCardActivity and leaves the dialog open behind it.
                            Intent clickintent = new Intent(getApplicationContext(), SetCardActivity.class);
                            startActivity(clickintent);
                        }
                    });

                    dialog.show();
                }
            });



            return convertView;
        }
    }






    /**
     * Copies the selected raw resource to external storage and applies it.
     * @param setType 1=ringtone 2=notification 4=alarm 100=picked contact
     * @param name contact name shown in the confirmation toast
     */
    public void applyRingtone(int setType, String name) {
        // Files are stored under the external storage root, in a "system" folder that is created
        // if it does not exist.
        final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/system/";

        File dirFile = new File(rootPath);
        if (!dirFile.exists()) { //If the folder does not exist
            dirFile.mkdirs(); //Create a folder
        }


        // rootPath already ends in "/", so this path contains "//picx". java.io.File collapses the
        // doubled separator.
        File picxFolder = new File(rootPath+ "/picx");
        if (!picxFolder.exists()) { //If the folder does not exist
            picxFolder.mkdirs(); //Create a folder
        }

        // A file that already exists is reused and never copied again, so the copy happens once
        // per file name.
        File destFile = new File(rootPath + "/picx", fileName);
            if (!destFile.exists()) {
                    // copy the file from res/raw to SD card
                    // Only IOException is caught, so a resourceId that does not parse as an int is
                    // not handled here.
                    int index = Integer.parseInt(this.resourceId);
                    // try-with-resources closes both streams whether the copy succeeds or fails.
                    try (InputStream is = this.getResources().openRawResource(index);
                         FileOutputStream fos = new FileOutputStream(destFile)) {
                    byte[] buffer = new byte[1024];
                    int count = 0;
                    // read returns -1 at end of stream, which ends the loop after the last chunk
                    // is written.
                    while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer,0,count);
                }

                    fos.flush();
                } catch (IOException e) {
                    // A failed copy leaves no partial file behind and registers nothing.
                    e.printStackTrace();
                    destFile.delete();
                    Toast.makeText(getApplicationContext(), R.string.ringi_info_savefail, Toast.LENGTH_SHORT).show();
                    return;
                }
            }



        // Points to the same file as destFile; both the MediaStore row and the contact entry are
        // keyed by this absolute path.
        File sdfile = new File((Environment.getExternalStorageDirectory().getAbsolutePath() + "/system/picx/" + fileName));
        ContentValues values = new ContentValues();

        String id = this.resourceId;

        Uri newUri = null;

        // Base values for the shared tail below. The switch adds one flag to them according to
        // setType.
        values.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        // Types 1, 2 and 4 equal RingtoneManager.TYPE_RINGTONE, TYPE_NOTIFICATION and TYPE_ALARM,
        // so setType can later be passed straight to setActualDefaultRingtoneUri.
        switch (setType) {
            // The ringtone case builds its own row with all four audio flags set and sets the
            // default from that insert. Its break then leads into the shared tail, which finds
            // that same row by path and sets the default ringtone again.
            case RingtoneManager.TYPE_RINGTONE:
                sdfile = new File((Environment.getExternalStorageDirectory().getAbsolutePath() + "/system/picx/" + fileName));
                ContentValues values2 = new ContentValues();
                values2.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());
                values2.put(MediaStore.MediaColumns.SIZE, 215454);
                values2.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                values2.put(MediaStore.Audio.Media.DURATION, 230);
                values2.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values2.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                values2.put(MediaStore.Audio.Media.IS_ALARM, true);
                values2.put(MediaStore.Audio.Media.IS_MUSIC, true);

                String path = sdfile.getAbsolutePath();
                Uri uri = Uri.parse(path);

                Uri mUri_inde = MediaStore.Audio.Media.getContentUriForPath(sdfile.getAbsolutePath());

                // Removing any row with this path first means that applying the same tone again
                // replaces its row instead of adding another one.
                getContentResolver().delete(mUri_inde, MediaStore.MediaColumns.DATA + "=?", new String[] { sdfile.getAbsolutePath() });

                newUri = getContentResolver().insert(mUri_inde, values2);
                System.out.println("uri=="+mUri_inde);
                RingtoneManager.setActualDefaultRingtoneUri(RingtoneListActivity.this, RingtoneManager.TYPE_RINGTONE, newUri);
                Toast.makeText(getApplicationContext(), fileName.substring(0,fileName.length() - 4) + getText(R.string.ringi_info_setringtoast), Toast.LENGTH_SHORT).show();

                break;
            case RingtoneManager.TYPE_NOTIFICATION:
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                Toast.makeText(getApplicationContext(),fileName.substring(0,fileName.length() - 4) + getText(R.string.ringi_info_setnotifitoast),Toast.LENGTH_SHORT).show();
                break;
            case RingtoneManager.TYPE_ALARM:
                values.put(MediaStore.Audio.Media.IS_ALARM, true);
                Toast.makeText(getApplicationContext(),fileName.substring(0,fileName.length() - 4) + getText(R.string.ringi_info_setalarmtoast),Toast.LENGTH_SHORT).show();
                break;
            // Type 100 returns at the end of the case, so the shared tail does not run for
            // contacts.
            case 100:
                // Contact ringtone: the path is written directly to the picked contact

                ContentValues uValues = new ContentValues();
                uValues.put("custom_ringtone",sdfile.getPath().toString());

                //Get the contact id of the handled selected_uri
                Cursor cursor = getContentResolver().query(selected_uri, null, null, null, null);
                String contactId = null;
                // The contact's _ID comes from the first row of the picked URI. If there is no
                // row, contactId stays null.
                if (cursor != null && cursor.moveToFirst()) {
                    contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                }
                if (cursor != null) cursor.close();
                // Writes the file path into the picked contact's custom_ringtone column, limited
                // to the row whose _ID was just read.
                getContentResolver().update(selected_uri, uValues, ContactsContract.Contacts._ID + " = " + String.valueOf(contactId), null);
                Toast.makeText(getApplicationContext(), this.fileName.substring(0,this.fileName.length() - 4) + getText(R.string.ringi_info_setcontact_1), Toast.LENGTH_SHORT).show();
                return ;
            default:
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            }

        // Shared tail for the notification, alarm, ringtone and default cases. It finds the row
        // for this file path and updates its flags, or inserts one, and then sets the result as the
        // default for setType.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(sdfile.getAbsolutePath());

        // Looks up the MediaStore row whose DATA column equals this file's path.
        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[] { sdfile.getAbsolutePath() }, null);
            if(cursor != null) {
                // An existing row gets the new flags, and uri becomes that row's content URI,
                // built from the string in its first column.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    String _id = cursor.getString(0);
                    cursor.close();

                    try {
                        getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[] { sdfile.getAbsolutePath() });
                    } catch (Exception e) {
                        Log.e("exception", e.getMessage());

                    }
                    try {
                        // If that string does not parse as a long, the method returns without
                        // setting any default.
                        uri = ContentUris.withAppendedId(uri, Long.valueOf(_id));
                    } catch (Exception e1) {
                        return;
                    }
                } else {
                    // With no matching row, a new one is inserted with the base values plus the
                    // flag added for this type.
                    cursor.close();
                    uri = getContentResolver().insert(uri, values);
                }
            } else {
                uri = null;
            }
            // uri is null when the query returned no cursor or the insert failed, and in that case
            // no default is set.
            if (uri != null) {
                if(setType == 100)
                {
                    values.put("custom_ringtone",uri.toString());
                    try {
                        getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, "_id = " + id, null);
                    } catch (Exception ex) {
                    }

                    Toast.makeText(getApplicationContext(), "successful assinged ringtone " + currentitem.name.substring(0,currentitem.name.length() - 4) + " to " + name, Toast.LENGTH_LONG).show();
                }
                else
                {
                    // setType is used directly as the RingtoneManager type, so 1, 2 and 4 set the
                    // ringtone, notification and alarm defaults.
                    RingtoneManager.setActualDefaultRingtoneUri(RingtoneListActivity.this, setType, uri);

                }

            }
        }
    }







    /**
     * Request permission
     */
    public void requestPermission(String permission, int requestCode) {
        // Either way the same request for one permission is made. The request code is the set type
        // (1, 2 or 4), or 100 for the contact picker, and it returns in
        // onRequestPermissionsResult.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            ActivityCompat.requestPermissions(this,new String[]{permission},requestCode);
        } else {
            ActivityCompat.requestPermissions(this,new String[]{permission},requestCode);
        }
    }

    /**
     * Permission callback
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested at a time, so only the first result is checked. An
        // empty result array, which comes from a cancelled request, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
            if (requestCode == 1){
                String s = currentitem.name;
                applyRingtone(1, null);
            } else if (requestCode == 2){
                String s = currentitem.name;
                applyRingtone(2, null);
            } else if (requestCode ==4){
                String s = currentitem.name;
                applyRingtone(4, null);
            } else if (requestCode ==100){
                // Once READ_CONTACTS is granted, the picker opens, and its result continues in
                // onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 100);

            }
        } else {
            // A denial in any of the flows ends here, and no tone is applied.
            Toast.makeText(this,"Authorization failed",Toast.LENGTH_LONG).show();
        }
    }



    /**
     * list layout
     */
    public class ViewHolder{
        /**
         * Holds the row's views so a recycled row can be bound without searching its view tree
         * again.
         */
        public ImageView pic;
        public TextView title;
        public ImageView play;
        public TextView time;
        public ImageView setting;

        /**
         * The activity argument is not stored; the fields are filled in by getView.
         */
        public ViewHolder(RingtoneListActivity activity) {}
    }
    /**
     * The declared type of the host field; the interface declares no methods.
     */
    public interface ActivityHost {}






    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a cancelled pick is recognised only by null data.
        if (requestCode == 100) {//When the contact is set
            if (data != null) {//Get the contact's selected_uri
                selected_uri = data.getData();

                // Query the contact's name and id
                String[] contact_info = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone._ID };
                Cursor phone_cursor = null;
                if (selected_uri != null && getContentResolver() != null) {
                    try {

                        phone_cursor = getContentResolver().query(selected_uri, contact_info, null, null, null);

                    } catch (Exception ignore) {
                    }
                    // Only the first returned row is used. An empty or failed query applies
                    // nothing.
                    if (phone_cursor != null && phone_cursor.getCount() > 0) {
                        phone_cursor.moveToFirst();
                        String s = currentitem.name;
                        String contact_id = phone_cursor.getString(1);
                        String contact_name = phone_cursor.getString(0);

                        // applyRingtone(100, ...) uses selected_uri, set just above, to look up
                        // and update the contact.
                        applyRingtone(100, contact_name);
                    }
                    if (phone_cursor != null) phone_cursor.close();
                }
            }


        } else if (requestCode == 1) {//Set the system ringtone
            // Request code 1 applies the phone ringtone, first asking for storage permission again
            // if it is still missing.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0){// Judge is opened
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,1);

            }else{
                String s = currentitem.name;
                applyRingtone(1, null);

            }

        } else if (requestCode == 2) {//Set notifications
            // Request code 2 follows the same pattern for the notification sound.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0){// Judge is opened
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,2);

            }else{
                String s = currentitem.name;
                applyRingtone(2, null);

            }
        } else {//Set alarm ringtones
            // Every other request code, 4 included, ends in this alarm branch.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){// Judge is opened
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,4);

            }else{
                String s = currentitem.name;
                applyRingtone(4, null);

            }
        }
    }
}
