/*
 * Lists bundled sound clips with their lengths and lets the user preview one at a time or install
 * it as the phone ringtone, notification sound, alarm sound or a contact's ringtone. onCreate
 * opens each raw clip once to read its duration and builds one TimeSlot per clip that opens, which
 * RingtoneAdapter then shows. Each row's play button swaps the single shared mediaPlayer and marks
 * only the playing row as enabled. The setting button stores the row's fileName and resourceId in
 * activity fields and opens a dialog. The dialog's choices pass through permission requests, the
 * permission callback or the contact picker before reaching applyRingtone, which reads those
 * fields, copies the clip to external storage and registers it.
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
import java.util.TimeZone;

public class SoundeffectActivity extends AppCompatActivity {
   /**
    * Static, so the flag outlives a single instance of the activity within the process; the play
    * button moves it from 0 to 1 on the first press.
    */
   public static int hasPlayed;
   public Context context;
   public ListView ringList;
   public RingtoneHost host;
   /**
    * Read from the sound string array; entry i names clip rawIds[i], so the array needs at least
    * rawIds.length entries or onCreate throws ArrayIndexOutOfBoundsException.
    */
   public String[] titles;
   public String titleText;
   public ImageView backButton;
   public RingtoneAdapter adapter;
   
   public SimpleDateFormat timeFormat;
   
   
   /**
    * The only player for previews, also borrowed by onCreate to measure durations; every start
    * path releases the previous instance first, so at most one clip plays at a time.
    */
   public MediaPlayer mediaPlayer;
   
   /**
    * Shared scratch reference reassigned by onCreate, by getView for every row it draws, and by
    * both row buttons; at any moment it holds whichever of those ran last.
    */
   public TimeSlot selectedItem;
   /**
    * Contact URI returned by the picker; applyRingtone case 100 queries and updates it.
    */
   public Uri selectedUri;
   public TextView titleView;
   /**
    * Set by the row's setting button and read later by applyRingtone, possibly after a permission
    * or picker round trip, so it must still hold the chosen row when that callback runs.
    */
   public String fileName;
   /**
    * The raw resource id as decimal text; applyRingtone turns it back into an int with
    * Integer.parseInt.
    */
   public String resourceId;
   
   
   
   /**
    * Indexed by the same i as rawIds in onCreate; only the first rawIds.length entries are ever
    * read.
    */
   public String[] backgrounds={"bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg",
		   "bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg",
		   "bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg","bg1.jpg"};
   
   
   /**
    * Order here sets the list order, and index i pairs each clip with titles[i] and
    * backgrounds[i].
    */
   @SuppressLint("HandlerLeak")
   public int[] rawIds = {R.raw.iphone12promax_1, R.raw.iphone12promax_2, R.raw.iphone12promax_3, R.raw.iphone12promax_4, R.raw.iphone12promax_5};
   
   
   
   
   
   /**
    * Row model for the adapter; a TimeSlot's enabled flag marks the row drawn as playing.
    */
   public ArrayList<TimeSlot> items = new ArrayList<TimeSlot>();
   /**
    * Wired to the back arrow in onCreate, so the arrow behaves like the system back key.
    */
   public class BackClickListener implements View.OnClickListener {
        public final SoundeffectActivity activity;

        public BackClickListener(SoundeffectActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            this.activity.onBackPressed();
        }
    }
   
   /**
    * A tap on the row body, rather than on its buttons, stops any preview and clears every enabled
    * flag without starting playback.
    */
   public class ItemClickListener implements AdapterView.OnItemClickListener {
       public final SoundeffectActivity activity;

       // Constructor: takes a reference to the SoundeffectActivity
       public ItemClickListener(SoundeffectActivity activity) {
           this.activity = activity;
       }

       @Override
       public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           // Stop the media player if it's playing
           if (activity.mediaPlayer != null) {
               activity.mediaPlayer.stop();
               activity.mediaPlayer.release();
               activity.mediaPlayer = null;
           }

           // Deselect all items
           for (int i = 0; i < activity.items.size(); i++) {
               activity.items.get(i).enabled = false;
           }

           // Select the clicked item
           activity.selectedItem = activity.items.get(position);

           // Notify the adapter to update the UI
           activity.adapter.notifyDataSetChanged();
       }
   }

   
   
   
   

   /**
    * Row count follows items; getItem and getItemId both return the position, so callers index
    * items themselves instead of receiving a TimeSlot.
    */
   public class RingtoneAdapter extends BaseAdapter {

	    public RingtoneAdapter() {
	    }

	    @Override
	    public int getCount() {
	        return items.size();
	    }

	    @Override
	    public Object getItem(int i) {
	        return i;
	    }

	    @Override
	    public long getItemId(int i) {
	        return i;
	    }

	    @Override
	    public View getView(final int position, View view, ViewGroup viewGroup) {
	        ViewHolder viewHolder;

	        if (view == null) {
	            // A holder is created and stored in the tag only for newly inflated views;
	            // recycled views reuse the one already attached.
	            viewHolder = new ViewHolder(SoundeffectActivity.this);
	            view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.ring_tab1_list_item, null);
	            viewHolder.titleView = view.findViewById(R.id.myring_list_name);
	            viewHolder.timeView = view.findViewById(R.id.myring_list_time);
	            viewHolder.iconView = view.findViewById(R.id.iv_l);
	            viewHolder.playButton = view.findViewById(R.id.myring_list_play);
		          viewHolder.settingButton = view.findViewById(R.id.myring_list_setting);
	            view.setTag(viewHolder);
	        } else {
	            viewHolder = (ViewHolder) view.getTag();
	        }

	        selectedItem = items.get(position);
	        // Drops the last four characters, the extension that onCreate appends, so the title
	        // string is shown; a name shorter than four characters would throw.
	        viewHolder.titleView.setText(selectedItem.name.substring(0, selectedItem.name.length() - 4));
	        viewHolder.titleView.setLinkTextColor(Color.WHITE);
	        viewHolder.timeView.setText(selectedItem.normalizeTime());
	        
	        
	        
	        // Set play button icon and animation based on state
	        if (selectedItem.enabled) {
	            viewHolder.playButton.setBackgroundResource(R.mipmap.gopause);
	            final Animation loadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clock);
	            loadAnimation.setRepeatMode(Animation.INFINITE);
	            viewHolder.iconView.startAnimation(loadAnimation);
	        } else {
	            viewHolder.playButton.setBackgroundResource(R.mipmap.goplay);
	            viewHolder.iconView.clearAnimation();
	            viewHolder.iconView.setImageResource(R.drawable.music_tune);
	        }
	        
	        
	        // Handle play button click
	        viewHolder.playButton.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                
	            		 // Re-read from items because binding other rows may have changed
	            		 // selectedItem since this listener was created.
	            		 selectedItem = items.get(position);
	                if (selectedItem != null) {
	                    // An enabled row is the one playing, so pressing it stops and releases the
	                    // player; otherwise any other player is released and a new looping one is
	                    // created from the row's raw resource id.
	                    if (selectedItem.enabled == true) {
	                        mediaPlayer.stop();
	                        mediaPlayer.release();
	                        mediaPlayer = null;
	                        items.get(position).enabled = false;
	                        System.out.println("1"+selectedItem.enabled);
	                        
	                    } else {
	                        if (mediaPlayer != null) {
	                            mediaPlayer.stop();
	                            mediaPlayer.release();
	                            mediaPlayer = null;
	                        }
	                        mediaPlayer = MediaPlayer.create(getApplicationContext(), selectedItem.index);
	                        mediaPlayer.setLooping(true);
	                        mediaPlayer.start();
	                        items.get(position).enabled = true;
	                    }
	                }
	                
	                // Flags are then rebuilt from scratch, and only the pressed row ends enabled,
	                // only if the player is actually playing. Example: row 2 pressed while row 0
	                // plays releases row 0's player, starts row 2, clears all flags and sets row 2
	                // alone.
	                for(int i=0; i<items.size(); i++) {
	                	items.get(i).enabled = false;
	        		}
	                if(mediaPlayer != null && mediaPlayer.isPlaying()) {
	        			items.get(position).enabled = true;
	        		} 
	                // Redraw so icons and animations match the rebuilt flags.
	                adapter.notifyDataSetChanged();
	                if(hasPlayed == 0) {
	                	hasPlayed = 1;
	                }
				   
	            }
	        });
	        
	        // settingButton功能
	        viewHolder.settingButton.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {

	                
	            	// Copies the row's name and resource id into activity fields, because the
	            	// dialog actions may finish only in later callbacks where position is no
	            	// longer available.
	            	selectedItem = items.get(position);
	            	fileName = selectedItem.name;
	            	resourceId = String.valueOf(selectedItem.index);
	            	
	            	for(int i=0; i<items.size(); i++) {
	                	items.get(i).enabled = false;
	            	}
	            	
	       

	    			
	    			// Full-screen translucent dialog; the 1.0 factors size it to the whole
	    			// display.
	    			final Dialog dialog = new Dialog(SoundeffectActivity.this, android.R.style.Theme_Translucent);
	    			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    			
	    			DisplayMetrics dm = new DisplayMetrics();
	    			getWindowManager().getDefaultDisplay().getMetrics(dm);

	    			// x is the height and y the width; setLayout takes width first, so y comes
	    			// first below.
	    			double x = dm.heightPixels;
	    			double y = dm.widthPixels;

	    			dialog.getWindow().setBackgroundDrawableResource(R.color.black_trans);
	    			dialog.getWindow().setLayout((int) (y * 1.0), (int) (x * 1.0));

	    			dialog.setCanceledOnTouchOutside(true);
	    			dialog.setContentView(R.layout.set_ringtone_layout);

	    			LinearLayout phoneButton = dialog.findViewById(R.id.ring_info_phone);

	    			
	    			phoneButton.setOnClickListener(new View.OnClickListener() {

	    				@Override
	    				public void onClick(View v) {
	    					// Without storage permission this asks for it with request code
	    					// TYPE_RINGTONE (1), which onRequestPermissionsResult maps back to a
	    					// ringtone install; with it, the install runs at once.
	    					if (ContextCompat.checkSelfPermission(SoundeffectActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
	    						requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,RingtoneManager.TYPE_RINGTONE);
	    					} else {
	    						applyRingtone(RingtoneManager.TYPE_RINGTONE,null);
	    					}
	    					// Dismissed right away whether the install ran or waits on the
	    					// permission callback.
	    					dialog.dismiss();
	    				}
	    			});
	    			  // 通知
	    			LinearLayout notificationButton = dialog.findViewById(R.id.ring_info_notifill);
	    			notificationButton.setOnClickListener(new View.OnClickListener() {

	    				@Override
	    				public void onClick(View v) {
	    					// Runtime permissions start at Marshmallow, so older systems install
	    					// directly; the request code TYPE_NOTIFICATION (2) brings the grant
	    					// callback back to a notification install.
	    					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
	    						applyRingtone(RingtoneManager.TYPE_NOTIFICATION,null);
	    			        } else if (ContextCompat.checkSelfPermission(SoundeffectActivity.this, 
	    							Manifest.permission.WRITE_EXTERNAL_STORAGE) != 
	    							PackageManager.PERMISSION_GRANTED) {  //验证是否许可权限 
	    							requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,RingtoneManager.TYPE_NOTIFICATION);
	    							
	    							}else { 
	    								
	    								applyRingtone(RingtoneManager.TYPE_NOTIFICATION,null);
	    								} 
	    					dialog.dismiss();
	    				}
	    			});
	    			// 鬧鐘
	    			LinearLayout alarmButton = dialog.findViewById(R.id.ring_info_alerm);
	    			alarmButton.setOnClickListener(new View.OnClickListener() {

	    				@Override
	    				public void onClick(View v) {
	    					// Same pattern with request code TYPE_ALARM (4), which the callbacks
	    					// map back to an alarm install.
	    					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
	    						applyRingtone(RingtoneManager.TYPE_ALARM,null);
	    			        } else if (ContextCompat.checkSelfPermission(SoundeffectActivity.this, 
	    							Manifest.permission.WRITE_EXTERNAL_STORAGE) != 
	    							PackageManager.PERMISSION_GRANTED) {  //验证是否许可权限 
	    							requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,RingtoneManager.TYPE_ALARM);
	    							
	    							}else { 
	    								
	    								applyRingtone(RingtoneManager.TYPE_ALARM,null);
	    								} 
	    					dialog.dismiss();
	    				}
	    			});
	    			// 通訊簿
	    			LinearLayout contactButton = dialog.findViewById(R.id.ring_info_contactr);
	    			contactButton.setOnClickListener(new View.OnClickListener() {
	    				@Override
	    				public void onClick(View v) {
	    					// Code 100 serves both the picker and the READ_CONTACTS request: a
	    					// granted request relaunches the picker, and a picker result calls
	    					// applyRingtone with type 100.
	    					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
	    						startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.ContactsContract.Contacts.CONTENT_URI),100);
	    			        } else if (ContextCompat.checkSelfPermission(SoundeffectActivity.this, 
	    							Manifest.permission.READ_CONTACTS) != 
	    							PackageManager.PERMISSION_GRANTED) {  //验证是否许可权限 
	    							requestPermission(Manifest.permission.READ_CONTACTS,100);
	    							
	    							}else { 
	    								
	    								startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.ContactsContract.Contacts.CONTENT_URI),100);
	    								} 
	    					dialog.dismiss();
	    				}
	    			});
	    			// 個別聯絡人
	    			LinearLayout cardButton = dialog.findViewById(R.id.ring_info_contactr1);
	    			cardButton.setOnClickListener(new View.OnClickListener() {
	    				@Override
	    				public void onClick(View v) {
	    					// Opens SetCardActivity on top; this dialog stays open.
	    					startActivity(new Intent(getApplicationContext(), SetCardActivity.class));
	    				}
	    			});

	    			dialog.show();

	            }
	        });
	        
	        
	        return view;
	    }
	}
   
   
	   
   /**
    * Caches the row's child views so recycled rows skip findViewById; the constructor ignores its
    * argument.
    */
   public class ViewHolder {
      public TextView titleView;
      public TextView timeView;
    		public ImageView settingButton;
      public ImageView playButton;
      public ImageView iconView;

      public ViewHolder(SoundeffectActivity activity) {
      }
  }
   
   
   
   
	    	
   /**
    * type is a RingtoneManager constant (1 ringtone, 2 notification, 4 alarm) or 100 for a
    * contact. The clip is copied once into system/picx under external storage; later calls reuse
    * that file without copying again, then register it with MediaStore or the picked contact.
    */
   public void applyRingtone(int type,String strContactData){
    		// mkdirs creates any missing parents; its result is not checked.
    		String path_system = Environment.getExternalStorageDirectory().getAbsolutePath()+"/system/";
    		File dir = new File(path_system);
    		if (!dir.exists()) {
    			dir.mkdirs();
  		}
    		File dir_picx = new File(path_system+"/picx");
    		if (!dir_picx.exists()) {
    			dir_picx.mkdirs();
  		}
    		
        File file = new File(path_system+"/picx", fileName);
        if(!file.exists()) {
        	try (InputStream ins = getResources().openRawResource(Integer.parseInt(resourceId));
    			FileOutputStream fos = new FileOutputStream(file)) {
    			
    			// Copies in 1024-byte chunks until read returns -1 at end of stream.
    			byte[] buffer = new byte[1024];
    			
    			int len = 0;
    			
    			while((len = ins.read(buffer)) > 0) {
    				fos.write(buffer, 0, len);
    			}
    			fos.flush();
        	}catch (IOException e) {
    			e.printStackTrace();
    			// A failed copy leaves no partial file behind and registers nothing.
    			file.delete();
    			Toast.makeText(getApplicationContext(), R.string.ringi_info_savefail, Toast.LENGTH_SHORT).show();
    			return;
			}
        }
        
        // Same location as file, rebuilt as a path string for MediaStore.
        String filepath1 = Environment.getExternalStorageDirectory().getAbsolutePath()+"/system/picx/"+fileName;
        String pId = resourceId;
        
        Cursor cursor = null;

        File sdfile = new File(filepath1);

        ContentValues values = new ContentValues();

        // Base row used for types 2, 4 and the default branch; the switch adds the matching IS_
        // flag before the lookup below.
        values.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());

        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        // The ringtone path deletes any MediaStore row for this path, inserts a fresh row with all
        // four IS_ flags and constant SIZE and DURATION values, and makes the inserted URI the
        // default ringtone.
        if (type == 1) {
            sdfile = new File(filepath1);

            ContentValues val = new ContentValues();

            val.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());
            val.put(MediaStore.MediaColumns.SIZE, Integer.valueOf(215454));
            val.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            val.put(MediaStore.Audio.Media.DURATION, Integer.valueOf(230));
            val.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            val.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            val.put(MediaStore.Audio.Media.IS_ALARM, true);
            val.put(MediaStore.Audio.Media.IS_MUSIC, true);
            String path = sdfile.getAbsolutePath();
            Uri uri = Uri.parse(filepath1);
            Uri newUri = MediaStore.Audio.Media.getContentUriForPath(sdfile.getAbsolutePath());
            // The selection embeds the path in double quotes instead of passing it as an argument.
            getContentResolver().delete(newUri, MediaStore.MediaColumns.DATA + "=\"" + sdfile.getAbsolutePath() + "\"", null);
            Uri uri2 = getContentResolver().insert(newUri, val);

            System.out.println("uri=="+newUri);
            RingtoneManager.setActualDefaultRingtoneUri(SoundeffectActivity.this, RingtoneManager.TYPE_RINGTONE,
                    uri2);
            Toast.makeText(getApplicationContext(), fileName.substring(0, fileName.length() - 4)+getText(R.string.ringi_info_setringtoast), Toast.LENGTH_SHORT).show();
        } else {
            // Types 2 and 4 only add their flag and show a toast here; the row lookup and the
            // default setting happen after the switch.
            switch (type) {
                case 2: {
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    Toast.makeText(getApplicationContext(), fileName.substring(0, fileName.length() - 4)+getText(R.string.ringi_info_setnotifitoast), Toast.LENGTH_SHORT).show();
                    break;

                }
                case 4: {
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    Toast.makeText(getApplicationContext(), fileName.substring(0, fileName.length() - 4)+getText(R.string.ringi_info_setalarmtoast), Toast.LENGTH_SHORT).show();
                    break;
                }
                case 100: {
				
		// Stores the copied file's path as the picked contact's custom ringtone, then returns, so
		// the MediaStore code below does not run for type 100.
		ContentValues contactValues = new ContentValues();
		contactValues.put(ContactsContract.Contacts.CUSTOM_RINGTONE, sdfile.getPath().toString());
		Cursor query = getContentResolver().query(selectedUri, null, null, null,null);
		String id = null;
		if (query != null && query.moveToFirst()) {
			// 获得联系人的ID号
			id = query.getString(query.getColumnIndex(ContactsContract.Contacts._ID));
		}
		if (query != null) query.close();
		
		// If the query found no row, id stays null and the selection text becomes "_id = null".
		getContentResolver().update(selectedUri, contactValues, "_id = " + id, null);
                  Toast.makeText(getApplicationContext(), fileName.substring(0, fileName.length() - 4)+getText(R.string.ringi_info_setcontact_1), Toast.LENGTH_SHORT).show();
                    return;
                }
                default: {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    break;
                }
            }
        }
        // Reached for types 1, 2 and 4, because type 100 has already returned. Type 1 therefore
        // finds its row here and sets the default ringtone again with it.
        Uri newUri = MediaStore.Audio.Media.getContentUriForPath(sdfile.getAbsolutePath());
        Uri uri = null;
        if (getContentResolver() != null) {
             // Looks up an existing row for this path, with the path passed as a selection
             // argument.
             cursor = getContentResolver().query(
                    newUri, null,
                    MediaStore.MediaColumns.DATA + "=?", new String[] { sdfile.getAbsolutePath() }, null);
            if (cursor != null) {
               
                if (cursor.getCount() > 0) {
                 
                   cursor.moveToFirst();
                    // Column 0 of the matching row is taken as the numeric id that is appended to
                    // newUri.
                    @SuppressLint("Range") String mUriString = cursor.getString(0);
                    cursor.close();
                    try {
                        // Refreshes the existing row with the flags in values; a failure is only
                        // logged and the method goes on.
                        getContentResolver().update(newUri, values, MediaStore.MediaColumns.DATA + "=?", new String[] { sdfile.getAbsolutePath() });
                    } catch (Exception e) {
                        Log.e("exception", e.getMessage());
                    }
                    try {
                        // A non-numeric first column makes the method return before the
                        // default-setting below.
                        uri = ContentUris.withAppendedId(newUri,
                                Long.valueOf(mUriString));
                    } catch (Exception ex) {
                        return;
                    }
                } else {
                    // Only a path with no row yet is inserted.
                    cursor.close();
                    uri = getContentResolver().insert(newUri, values);
                }
            }

            // A null uri means no cursor came back or the insert failed, and then no default is
            // changed.
            if (uri != null) {
            	if(type == 100) {
                    values.put(ContactsContract.Contacts.CUSTOM_RINGTONE,  uri.toString());
                    
                    try {
                              
                    		  getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts._ID+" = "+pId,null);
                    	  	} catch(Exception e) {
                    			
                    }      
                    Toast.makeText(getApplicationContext(), "successful assinged ringtone "+selectedItem.name.substring(0, selectedItem.name.length() - 4)+" to "+strContactData, Toast.LENGTH_LONG).show();
            	}else{
            		// type is passed through as the RingtoneManager type, so 1, 2 and 4 each set
            		// their own default.
            		RingtoneManager.setActualDefaultRingtoneUri(SoundeffectActivity.this, type, uri);
            	}
            }
        }
	}
    
    /**
     * Both branches make the same request. The request code doubles as the ringtone type or 100,
     * so the result callback knows which action to resume.
     */
    public void requestPermission(String permission, int type) {
		if(ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
			ActivityCompat.requestPermissions(this, new String[] {permission}, type);
			return;
		}
		ActivityCompat.requestPermissions(this, new String[] {permission}, type);
		
	}
    
    /**
     * Only code 100 is started with startActivityForResult here. Codes 1 and 2 recheck storage
     * permission and install as ringtone or notification, and every other code does the same for
     * an alarm.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
    	
    	super.onActivityResult(requestCode, resultCode, intent);
     
    	if(requestCode == 1) {
			if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode);
				return;
			}
			
			
			applyRingtone(RingtoneManager.TYPE_RINGTONE,null);
     }else if(requestCode == 100){
		 // A picker that returns no Intent, such as when the user backs out, leaves nothing to do.
		 if(intent!=null){
			// 获得联系人的URI
          selectedUri = intent.getData();
			// 查询字段（姓名、ID）
			String[] projection = { ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID };
			Cursor cursor = null;
          if (selectedUri != null && getContentResolver() != null) {
          	try {
					cursor = getContentResolver().query(selectedUri, projection, null, null, null);
			} catch (Exception ex) {
			}   
          if (cursor != null) {

					if (cursor.getCount() > 0) {

						cursor.moveToFirst();
						// 获得联系人的ID号
						cursor.getString(1);
						// 获得联系人的名字
						String strContactData = cursor.getString(0);
						// Case 100 updates selectedUri set just above; the display name travels in
						// strContactData.
						applyRingtone(100,strContactData);
						}
					cursor.close();
          }
          }
		}
	}else if(requestCode == 2) {
		if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode);
			return;
		}
		
		
		      
		     applyRingtone(RingtoneManager.TYPE_NOTIFICATION,null);
	}else {
		// This branch catches every code except 1, 2 and 100, so any of them ends in an alarm
		// install.
		if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, RingtoneManager.TYPE_ALARM);
			return;
		}
		
		
		      
		     applyRingtone(RingtoneManager.TYPE_ALARM,null);
	}
    	  
	}
    
    /**
     * Reached from the system back key and from the back arrow through BackClickListener.
     */
    @Override
	public void onBackPressed() {
		super.onBackPressed();
    	finish();
		
		
	}
	     /**
	      * Only the first result is checked because each request asks for one permission; an empty
	      * result array, as with a cancelled request, counts as denial and shows the toast.
	      * Granted codes other than 1, 2, 4 and 100 do nothing.
	      */
	     @Override
		 public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
			 super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			 
		 	if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
		     if(requestCode == 1) {
		    	 applyRingtone(RingtoneManager.TYPE_RINGTONE,null);
		     }else if(requestCode == 2) {
			         applyRingtone(RingtoneManager.TYPE_NOTIFICATION,null);
				}else if(requestCode == 4) {
					   applyRingtone(RingtoneManager.TYPE_ALARM,null);
					}else if(requestCode == 100) {
						Intent intent1 = new Intent(Intent.ACTION_PICK, android.provider.ContactsContract.Contacts.CONTENT_URI);
						startActivityForResult(intent1,100);
						}
		 	
		 	}else {
					Toast.makeText(SoundeffectActivity.this, "Authorization failed", Toast.LENGTH_LONG).show();
				}
        	  }
    
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ringtone_list);
		 // Both static helpers receive this activity, and the second also gets three views looked
		 // up by id from the layout.
		 SplashLaunchActivity.initActivity(this);
         SplashLaunchActivity.showBannerAd(this, findViewById(R.id.btm10), findViewById(R.id.ads2),findViewById(R.id.bannerads));
		
		titleView = findViewById(R.id.title);
		// The screen title comes from the "str" extra of the launching Intent.
		titleText = getIntent().getStringExtra("str");
		titleView.setText(titleText);
		// 返回鍵
		backButton = findViewById(R.id.back);
		backButton.setOnClickListener(new BackClickListener(SoundeffectActivity.this));
		// 获取资源字符串
		titles = getResources().getStringArray(R.array.sound);
		host = (RingtoneHost) context;
		// Durations in milliseconds are formatted as UTC minutes and seconds, e.g. 95000 becomes
		// "01:35". An hour or more wraps, because hours are not shown.
		timeFormat = new SimpleDateFormat("mm:ss");
		timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	    
	    // 获取音频看长
	    for(int i=0;i< rawIds.length; i++) {
	    	if(mediaPlayer != null) {
	    	mediaPlayer.release();
	        mediaPlayer = null;
	    	}
	    mediaPlayer = MediaPlayer.create(getApplicationContext(), rawIds[i]);
	    if(mediaPlayer!=null){
	    	
	    // Example: a 4500 ms clip gets the time text "00:04". After the loop mediaPlayer still
	    // holds the last clip's player, prepared but not started, and the first play press
	    // releases it.
	    selectedItem = new TimeSlot(titles[i]+".mp3", rawIds[i],timeFormat.format(mediaPlayer.getDuration()),backgrounds[i]);
		 items.add(selectedItem); 
	    }
	    
	    }
	    
	    // The adapter is attached only after items is complete, so the first layout already has
	    // every row.
	    ringList =findViewById(R.id.myring_list);
	    adapter = new RingtoneAdapter();
	    ringList.setAdapter(adapter);
	    ringList.setOnItemClickListener(new ItemClickListener(SoundeffectActivity.this));
	}	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * Clears all flags and stops the player only when it is playing; a prepared player that is not
	 * playing stays allocated until the next play press or onDestroy.
	 */
	@Override
	public void onPause() {
		super.onPause();
		for(int i=0; i<items.size(); i++) {
        	items.get(i).enabled = false;
		}
		 if(mediaPlayer != null && mediaPlayer.isPlaying()) {
           mediaPlayer.stop();
           mediaPlayer.release();
           mediaPlayer = null;
           
          }
      
        
        // Redraws so no row keeps the pause icon or animation after the activity leaves the
        // foreground.
        adapter.notifyDataSetChanged();
	}
	/**
	 * App销毁
	 */
     @Override 
	public void onDestroy() {
		super.onDestroy();
      // Releases whatever player remains, playing or only prepared, when the activity is
      // destroyed.
      if(mediaPlayer!=null) {
    	 mediaPlayer.stop();
         mediaPlayer.release();
         mediaPlayer = null;
      }
	}
 
     
     @Override
     public void onStop() {
     	super.onStop();
     }



 	

    
    
	/**
	 * Has no members; onCreate casts the context field to this type and stores the result in host.
	 */
	public interface RingtoneHost {
	}

}
