/*
 * Pages through the designs in Constants.finalList, starting at the intent's "position" extra, and
 * lets the user favourite or share the design on screen. view() must run before getDesignList,
 * because the pager setup and icon lookup need roomDao and the bound views. Favourite state is
 * read and written synchronously on the main thread through Room. Sharing either reuses a cached
 * file named after the URL or downloads it with ImageDownload, which writes the bytes to the cache
 * directory and then calls share(). The database stays open until onDestroy.
 */
package com.evlerix.eyeart.eyedesigns.eyelashes.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.room.Room;
import androidx.viewpager.widget.ViewPager;

import com.evlerix.eyeart.eyedesigns.eyelashes.BuildConfig;
import com.evlerix.eyeart.eyedesigns.eyelashes.Constants;
import com.evlerix.eyeart.eyedesigns.eyelashes.CurlPageTransformer;
import com.evlerix.eyeart.eyedesigns.eyelashes.CustomProgressDialog;
import com.evlerix.eyeart.eyedesigns.eyelashes.R;
import com.evlerix.eyeart.eyedesigns.eyelashes.adapters.DesignAdapter;
import com.evlerix.eyeart.eyedesigns.eyelashes.models.ModelClass;
import com.evlerix.eyeart.eyedesigns.eyelashes.room.AppDatabase;
import com.evlerix.eyeart.eyedesigns.eyelashes.room.FavouriteDesign;
import com.evlerix.eyeart.eyedesigns.eyelashes.room.RoomDao;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DesignActivity extends AppCompatActivity {

    ViewPager viewPager;
    /**
     * position is the page the activity was opened at. currentItem tracks the page now selected
     * and is the index every button reads.
     */
    int position,currentItem;
    AppDatabase appDatabase;
    RoomDao roomDao;
    List<ModelClass> list = new ArrayList<>();
    ImageView btnFavourite,btnShare;
    /**
     * Set on each share tap and read later by share() and onPostExecute, so it names the file for
     * the most recent tap.
     */
    String fileName;
    CustomProgressDialog progressDialog;
    TextView progressText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design);
        view();
        getDesignList();

        btnShare.setOnClickListener(view1 -> {
            // The file name is guessed from the URL, so two designs whose URLs give the same name
            // share one cache file.
            String fileUrl = list.get(currentItem).getImage();
            fileName = URLUtil.guessFileName(fileUrl,null,null);
            File file = new File(getCacheDir(),fileName);
            // A cached file from an earlier share is sent at once, with no new download.
            if(file.exists()){
                share();
            }
            else{
                progressDialog.show();
                progressText.setText("Download: 0%");
                // A failed download writes nothing, so no partial file is cached for later shares.
                new ImageDownload().execute(fileUrl);
            }
        });

        btnFavourite.setOnClickListener(view1 -> {
            String id = list.get(currentItem).getId();
            String category = list.get(currentItem).getCategory();
            String image = list.get(currentItem).getImage();
            // The tap toggles the favourite. An existing row is deleted and the icon goes back to
            // the outline heart; otherwise a row is saved and the icon turns red.
            boolean is_add = roomDao.is_design_exist(id);
            if(is_add){
                roomDao.deleteDesign(id);
                btnFavourite.setImageResource(R.drawable.ic_heart);
            }else{
                roomDao.saveDesign(new FavouriteDesign(0,id,category,image));
                btnFavourite.setImageResource(R.drawable.ic_heart_red);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The database is opened once in view() and shared by both listeners, so it is closed only
        // when the activity ends.
        appDatabase.close();
    }

    private void share() {
        // The authority must match the FileProvider declared in the manifest, or getUriForFile
        // throws.
        Uri path = FileProvider.getUriForFile(DesignActivity.this, BuildConfig.APPLICATION_ID,new File(getCacheDir(),fileName));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, path);
        // Lets the app that receives the share read the content URI without having its own access
        // to this app's cache.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share Design"));
    }

    private void getDesignList() {
        list.clear();
        // The activity works on its own copy of the shared list, so later changes to
        // Constants.finalList do not affect the adapter's list.
        list.addAll(Constants.finalList);
        DesignAdapter adapter = new DesignAdapter(this,list);
        viewPager.setAdapter(adapter);
        ViewPager.PageTransformer transformer = new CurlPageTransformer();
        viewPager.setPageTransformer(true,transformer);
        // This is called before the listener is registered, so the initial selection never reaches
        // onPageSelected. The block below sets the first heart icon by hand.
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The selected page becomes the target of both buttons, and its heart icon is
                // refreshed from the database.
                currentItem = i;
                String id = list.get(currentItem).getId();
                boolean is_add = roomDao.is_design_exist(id);
                if(is_add){
                    btnFavourite.setImageResource(R.drawable.ic_heart_red);
                }else{
                    btnFavourite.setImageResource(R.drawable.ic_heart);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // The icon lookup is skipped when the list is empty, since get(currentItem) would throw.
        if(list.size()>0){
            String id = list.get(currentItem).getId();
            boolean is_add = roomDao.is_design_exist(id);
            if(is_add){
                btnFavourite.setImageResource(R.drawable.ic_heart_red);
            }else{
                btnFavourite.setImageResource(R.drawable.ic_heart);
            }
        }
    }


    public void view(){
        // allowMainThreadQueries lets the click and page listeners query Room directly on the UI
        // thread. The database name matches the one FavouriteActivity opens.
        appDatabase = Room.databaseBuilder(getApplicationContext(),AppDatabase.class,"db_eye_app")
                .allowMainThreadQueries().build();
        roomDao = appDatabase.roomDao();
        position = getIntent().getIntExtra("position",0);
        currentItem = position;
        viewPager = findViewById(R.id.viewpager);
        btnFavourite = findViewById(R.id.img_favourite);
        btnShare = findViewById(R.id.img_share);
        progressDialog = new CustomProgressDialog(this);
        // The text view is looked up once, because the dialog's content was set in its
        // constructor. onProgressUpdate then writes to it.
        progressText = progressDialog.findViewById(R.id.tv_progress_loading);
    }

    /**
     * Downloads the image bytes off the UI thread and reports percent progress. On success it
     * saves the bytes to the cache and shares them. A null result means the download failed.
     */
    private class ImageDownload extends AsyncTask<String, Integer, byte[]> {

        @Override
        protected byte[] doInBackground(String... strings) {
            String imageUrl = strings[0];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            InputStream inputStream = null;
            try {
                URL url = new URL(imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                // getContentLength returns -1 when the length is unknown; the progress then stays
                // at 0%.
                int size = connection.getContentLength();
                inputStream = connection.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                byte[] buffer = new byte[1024];
                int total = 0;
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if(read!=-1){
                        byteArrayOutputStream.write(buffer,0,read);
                        total+=read;
                        if (size > 0) {
                            // The ratio is taken as a float before scaling. For example, 1024
                            // bytes read of 2048 gives (1024/2048)*100 = 50.
                            int progress = (int) (((float) total / size) * 100);
                            publishProgress(progress);
                        }
                    }
                    else {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a bad URL or an HTTP error, yields null, and
                // onPostExecute turns that into a "Failed!" toast.
                return null;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return byteArrayOutputStream.toByteArray();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            int progress = values[0];
            progressText.setText("Download: " + progress + "%");
        }

        @Override
        protected void onPostExecute(byte[] imageInByt) {
            super.onPostExecute(imageInByt);
            progressDialog.dismiss();
            if (imageInByt == null) {
                Toast.makeText(DesignActivity.this, "Failed!", Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog cannot be cancelled while the download runs, so fileName still names the
            // file this download was started for.
            File saveImage = new File(getCacheDir(), fileName);
            try (FileOutputStream fileOutputStream = new FileOutputStream(saveImage)) {
                fileOutputStream.write(imageInByt);
                progressDialog.dismiss();
                share();
            } catch (IOException e) {
                e.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(DesignActivity.this, "Failed!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
