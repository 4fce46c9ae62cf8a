/*
 * Runs a step-by-step drawing lesson: the reference image for the chosen lesson and step is loaded
 * by Glide into loadimage, and the user draws over it on a DrawingView whose brush, size, eraser
 * and colour are set from tool buttons. Move and zoom tools attach onTouch to the reference image,
 * which pans, pinch-scales and rotates it through a shared Matrix. A first-run guided tour walks
 * through the tools and menu items using followStep, drawCircledImage and two flags kept in the
 * "Follow" preferences. Favourites are rows in the SQLite table "tattoo" keyed by lesson position,
 * read once by the Favourites task and written by the two favourite buttons. Save and share render
 * main_frame to a bitmap, and delete, save and share each show an interstitial ad when one is
 * ready.
 */
package seltalio.learnhowtodraw.shapes3dobjects;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.onegravity.colorpicker.ColorPickerDialog;
import com.onegravity.colorpicker.ColorPickerListener;
import com.onegravity.colorpicker.SetColorPickerListenerEvent;
import com.sdsmdg.harjot.crollerTest.Croller;

import seltalio.learnhowtodraw.utilities.Constant;
import seltalio.learnhowtodraw.utilities.DBAdapter;
import seltalio.learnhowtodraw.utilities.Favgetset;
import seltalio.learnhowtodraw.utilities.GetSet;
import seltalio.learnhowtodraw.utilities.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Implementing OnTouchListener lets the activity itself be attached to loadimage by the move and
 * zoom tools. ColorPickerListener delivers picked colours and dialog closing. The two ad listener
 * interfaces are shared: the banner and the interstitial both register this activity, so every ad
 * callback below receives events from both of them.
 */
public class DrawingActivity extends AppCompatActivity implements View.OnTouchListener,ColorPickerListener, MaxAdListener, MaxAdViewAdListener {

    /**
     * The drawing overlay on top of the reference image. Some of its settings are made through
     * static calls (setBrushSize, setPaintColor); others go to this instance (ifDraw, onErase,
     * undo and redo).
     */
    private DrawingView drawView;
    RelativeLayout btn_menu;
    ImageView img_point, img_change, loadimage, img_follow, img_share, img_favorite, img_select_change, img_select_favorite, img_close, img_delete, img_save,
            btn_chooseColor, btn_move, btn_zoom, btn_undo, btn_redo, btn_previous, btn_next;
    TextView txt_skip, txt_select, txt_select_desc, txt_title, txt_step_count, txt_steps;
    /**
     * Incremented once per SetData call.
     */
    int addcount = 0;
    ImageView btn_fav, btn_rubber, btn_size, btn_back, btn_brush, gridbackg,img_menu;
    String strImgName, strImgDesc, strMenu, strSkip;
    RelativeLayout main_frame, rl_slider, rl_tap, rl_next_previous, rl_follow, rl_hide_img;
    RelativeLayout rl_favorite, rl_share, rl_save, rl_close, rl_delete;
    LinearLayout ll_sidemenu, ll_menu;
    TextView txt_delete, txt_share, txt_favorite, txt_save, txt_close, txt_hide;
    /**
     * Index of the lesson in HomeFragment.inform and datapage, taken from the EXTRA_position
     * intent extra (default 0). The same value is the key for this lesson's rows in the favourites
     * table.
     */
    int position = 0;
    /**
     * Name of the preferences file holding the two tour flags: "appName" marks the tools tour as
     * done and "menu" marks the menu tour as done.
     */
    public static final String MyPREFERENCES = "Follow" ;
    /**
     * Empty until the tools tour is finished or skipped; after that it holds "tattoo", both here
     * and in preferences.
     */
    String appName;
    Croller npicker;
    Typeface typeface, junegull_font, typ_georgia;
    /**
     * Index of the step currently shown. It starts at 0, and the previous and next buttons keep it
     * in the range 0 to stepCount-1. SetData reads this field rather than its own second argument.
     */
    int stepIndex;
    /**
     * Toggle states. sidemenuCount is 1 while the side menu is closed and 2 while it is open.
     * menuOpenCount is 1 while the top menu is closed and 2 while it is open. favoriteCount is 1
     * when the lesson is not a favourite and 2 when it is.
     */
    int sidemenuCount = 1, menuOpenCount = 1, favoriteCount = 1;

    /**
     * Guided-tour state for taps on img_follow. Values 2 to 7 step through the tools tour, 8 to 13
     * step through the menu tour, and 1 means the next tap closes the overlay.
     */
    int followStep = 1;
    /**
     * number, brushhsize and lastbrushsize all receive the same size-dial progress value;
     * lastbrushsize is the one passed on to DrawingView.
     */
    Integer number = 5;
    Integer brushhsize = 1;
    Integer lastbrushsize;
    /**
     * Visibility mode cycled by rl_hide_img. At 0 both layers are shown, at 1 the reference image
     * is hidden, and at -1 the drawing is hidden. The tool handlers branch on it so that each tool
     * keeps the current mode.
     */
    int imgCount=0;
    /**
     * Step image file names of the current lesson; each name keeps a four-character extension,
     * which SetData strips.
     */
    String[] names;
    /**
     * matrix is the transform applied to the reference image. savedMatrix is a snapshot taken when
     * a gesture starts, so each move recomputes the transform from the snapshot instead of adding
     * to the previous frame's result.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();


    // We can be in one of these 3 states

    private static final int NONE = 0;
    /**
     * mode is set only by the move and zoom buttons and is reset to NONE on every finger lift.
     * After each gesture the image therefore stays still until a tool button is tapped again.
     */
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;


    // Remember some things for zooming

    private PointF start = new PointF();
    /**
     * Pivot for pinch scaling: the midpoint of the two fingers, recorded when the second finger
     * touches down.
     */
    private PointF mid = new PointF();
    /**
     * Finger spacing when the second finger went down; the ratio of the current spacing to it
     * gives the scale.
     */
    private float oldDist = 1f;
    /**
     * Finger angle in degrees when the second finger went down; rotation applies the change from
     * this value.
     */
    private float lastRotation = 0;
    private float newRot = 0;
    /**
     * Non-null only between a second finger touching down and the next lift. Rotation is applied
     * only while it is set.
     */
    private float[] lastEvent = null;

    // Define the task id for the color dialog
    private int mDialogId = -1;

    // color picker
    private int mPaintColor = Color.BLACK;
    private static final String TAG = "DrawingActivity";

    /**
     * Scratch fields overwritten for each cursor row while favourite rows are read.
     */
    String step, Title, level, main_image, iposition;
    /**
     * Favourite rows found for the current lesson. Only its size is used, in
     * Favourites.onPostExecute, to set the initial favourite state.
     */
    ArrayList<Favgetset> informFav;
    /**
     * Created in onCreate before the click handlers exist; the delete, save and share handlers
     * call isReady on it.
     */
    private MaxInterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Restores the colour-dialog state, inflates the layout, reattaches a surviving colour
        // dialog, starts the ads and then builds the screen. The layout must be set before
        // loadBannerAd and intialize, because both call findViewById.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // restore the color dialog id and the chosen color
            mDialogId = savedInstanceState.getInt("mDialogId");
            // The key "mBackgroundColor" holds the paint colour; it matches the key written in
            // onSaveInstanceState.
            mPaintColor =  savedInstanceState.getInt("mBackgroundColor");
        }

        setContentView(R.layout.activity_detail);

        // reattach the listener to a color dialog that is still open
        if (mDialogId != -1){
            // A colour dialog that stayed open across recreation still reports to the listener
            // registered under its id. Re-registering this new instance makes onColorChanged reach
            // the live activity.
            SetColorPickerListenerEvent.setListener(mDialogId, this);
        }

        // This cast requires the application class declared for the app to be MyApplication.
        globalMyApp = (MyApplication) getApplicationContext();

        globalClickThreshold = globalMyApp.getClickThreshold();
        // The interstitial is created here, so interstitialAd is non-null before any delete, save
        // or share tap can reach isReady.
        loadInterstitialAd();
        loadBannerAd();
        // datapage is the same list object as HomeFragment.inform, not a copy. It must already be
        // filled when SetData runs; if it is empty, SetData shows nothing.
        datapage = HomeFragment.inform;

        intialize();

    }

    int globalClickCounter;
    int globalClickThreshold;
    MyApplication globalMyApp;
    SharedPreferences sharedpreferences;
    /**
     * A new DBAdapter is assigned to this field for every favourite operation and by the
     * Favourites task, so the field holds the most recent helper.
     */
    DBAdapter myDbHelper;
    SQLiteDatabase db;
    /**
     * This cursor field is shared by the UI-thread favourite handlers and the background
     * Favourites task.
     */
    Cursor cur = null;

    ArrayList<GetSet> datapage;

    /**
     * Binds every view, sets fonts, decides whether the first-run tour starts, starts the
     * favourite lookup, shows the first step and then installs the listeners. SetData must run
     * after the views are bound, because it writes to txt_title, txt_step_count and loadimage.
     */
    @SuppressLint("CutPasteId")
    public void intialize() {

        txt_skip = findViewById(R.id.txt_skip);
        txt_select = findViewById(R.id.txt_select);
        txt_select_desc = findViewById(R.id.txt_select_desc);
        txt_title = findViewById(R.id.txt_title);
        txt_delete = findViewById(R.id.txt_delete);
        txt_save = findViewById(R.id.txt_save);
        txt_favorite = findViewById(R.id.txt_favorite);
        txt_share = findViewById(R.id.txt_share);
        txt_hide = findViewById(R.id.txt_hide);
        txt_close = findViewById(R.id.txt_close);
        txt_step_count = findViewById(R.id.txt_step_count);
        txt_steps = findViewById(R.id.txt_steps);
        btn_back = findViewById(R.id.btn_back);
        btn_fav = findViewById(R.id.btn_fav);
        img_menu = findViewById(R.id.img_menu);
        btn_size = findViewById(R.id.brushSize);
        btn_rubber = findViewById(R.id.rubber);
        btn_chooseColor = findViewById(R.id.chooseColor);
        btn_brush = findViewById(R.id.brush);
        btn_move = findViewById(R.id.moveit);
        btn_zoom = findViewById(R.id.zoom);
        btn_undo = findViewById(R.id.btn_undo);
        btn_redo = findViewById(R.id.btn_redo);
        btn_previous = findViewById(R.id.btn_previous);
        btn_next = findViewById(R.id.btn_next);
        gridbackg = findViewById(R.id.gridbackg);
        loadimage = findViewById(R.id.decrip);
        img_point = findViewById(R.id.img_point);
        img_change = findViewById(R.id.img_change);
        img_close = findViewById(R.id.img_close);
        img_follow = findViewById(R.id.img_follow);
        img_delete = findViewById(R.id.img_delete);
        img_save = findViewById(R.id.img_save);
        img_share = findViewById(R.id.img_share);
        img_select_change = findViewById(R.id.img_select_change);
        img_favorite = findViewById(R.id.img_favorite);
        img_select_favorite = findViewById(R.id.img_select_favorite);
        btn_menu = findViewById(R.id.btn_menu);
        rl_close = findViewById(R.id.rl_close);
        rl_next_previous = findViewById(R.id.rl_next_previous);
        rl_delete = findViewById(R.id.rl_delete);
        rl_save = findViewById(R.id.rl_save);
        rl_share = findViewById(R.id.rl_share);
        main_frame = findViewById(R.id.rel_text);
        rl_slider = findViewById(R.id.icons);
        rl_tap = findViewById(R.id.rl_tap);
        rl_hide_img = findViewById(R.id.rl_hide_img);
        rl_follow = findViewById(R.id.rl_follow);
        rl_favorite = findViewById(R.id.rl_favorite);
        ll_sidemenu = findViewById(R.id.ll_sidemenu);
        ll_menu = findViewById(R.id.ll_menu);
        drawView = findViewById(R.id.drawing);
        npicker = findViewById(R.id.number_picker);
        // Starts the hide-mode icon in the state that matches imgCount 0, with both layers
        // visible.
        img_change.setBackgroundResource(R.drawable.btnhide2);

        // Both fonts are read from the app assets; createFromAsset throws if the file is missing.
        typ_georgia = Typeface.createFromAsset(getAssets(), "font/Georgia.ttf");
        junegull_font = Typeface.createFromAsset(getAssets(), "font/junegull.ttf");

        txt_skip.setTypeface(junegull_font);
        txt_select.setTypeface(junegull_font);
        txt_select_desc.setTypeface(typ_georgia);
        txt_title.setTypeface(junegull_font);
        txt_delete.setTypeface(junegull_font);
        txt_save.setTypeface(junegull_font);
        txt_share.setTypeface(junegull_font);
        txt_favorite.setTypeface(junegull_font);
        txt_hide.setTypeface(junegull_font);
        txt_close.setTypeface(junegull_font);
        txt_step_count.setTypeface(junegull_font);
        txt_steps.setTypeface(junegull_font);

        informFav = new ArrayList<>();
        // Underlines the whole Skip label by spanning from index 0 to its full length.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.skip));
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        txt_skip.setText(spannableString);
        txt_skip.setVisibility(View.GONE);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        appName = sharedpreferences.getString("appName", "");
        strMenu = sharedpreferences.getString("menu", "");

        // Both flags empty means neither tour has been completed, so the tools tour is prepared at
        // followStep 2 with the pencil texts.
        if (appName.equals("") && strMenu.equals("")) {
            strSkip = "tools";
            followStep = 2;
            txt_skip.setVisibility(View.VISIBLE);
            rl_follow.setVisibility(View.VISIBLE);
            strImgName = getResources().getString(R.string.pencil);
            strImgDesc = getResources().getString(R.string.pencil_desc);
            // The spotlight is drawn after 100 ms. Before layout img_follow has zero size, and
            // drawCircledImage returns null for a width or height below 1.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    img_follow.setImageBitmap(drawCircledImage(btn_brush));
                }
            }, 100);
        } else {
            rl_follow.setVisibility(View.GONE);
        }

        // This hides the tour overlay whatever the branch above chose. At startup the overlay ends
        // hidden, while strSkip, followStep and the tour texts keep the first-run values.
        rl_follow.setVisibility(View.GONE);

         position = getIntent().getIntExtra("EXTRA_position", 0);
        // Reads this lesson's favourite rows on a background thread. It runs alongside SetData
        // below, and onPostExecute later sets favoriteCount and the favourite icon.
        new Favourites().execute();

        // The second argument is not read; the step shown comes from stepIndex, which is still 0
        // here.
        SetData(position, 0);

        clickEvent();
    }

    /**
     * Set to true at the end of the tools tour and when the side menu opens with the menu tour
     * pending.
     */
    boolean isopen = false;

    /**
     * Installs every click listener once. Most handlers share state through fields: imgCount
     * decides which layers each tool shows, followStep and strSkip drive the tour, the menu
     * counters track open or closed, and favoriteCount tracks the favourite state.
     */
    public void clickEvent() {

        // Skip marks whichever tour strSkip names as done, both in preferences and in the
        // in-memory copy, and then hides the overlay. txt_skip is made visible only in branches
        // that also set strSkip, so strSkip is set whenever this runs.
        txt_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (strSkip.equals("tools")) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("appName", "tattoo");
                    appName = "tattoo";
                    // commit writes synchronously, so the flag is stored before the overlay
                    // disappears.
                    editor.commit();
                    rl_follow.setVisibility(View.GONE);
                } else if (strSkip.equals("menus")) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("menu", "menu");
                    strMenu = "menu";
                    editor.commit();
                    rl_follow.setVisibility(View.GONE);
                }

            }
        });

        // Each tap advances the tour by one state and redraws the spotlight over the next control.
        // Texts are assigned before drawCircledImage because that method copies strImgName and
        // strImgDesc into the caption views. Example: a first run starts at 2; five taps walk
        // through size, eraser, colour, move and zoom to reach 7; the next tap highlights the menu
        // button, stores the tools-done flag and sets followStep to 1, and one more tap hides the
        // overlay.
        img_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (followStep == 1) {
                    rl_follow.setVisibility(View.GONE);
                    img_change.setBackgroundResource(R.drawable.btnhide2);
                    followStep = 2;
                } else if (followStep == 2) {
                    strSkip = "tools";
                    strImgName = getResources().getString(R.string.size);
                    strImgDesc = getResources().getString(R.string.size_desc);
                    img_follow.setImageBitmap(drawCircledImage(btn_size));
                    followStep = 3;
                } else if (followStep == 3) {
                    strSkip = "tools";
                    strImgName = getResources().getString(R.string.eraser);
                    strImgDesc = getResources().getString(R.string.eraser_desc);
                    img_follow.setImageBitmap(drawCircledImage(btn_rubber));
                    followStep = 4;
                } else if (followStep == 4) {
                    strSkip = "tools";
                    strImgName = getResources().getString(R.string.color);
                    strImgDesc = getResources().getString(R.string.color_desc);
                    img_follow.setImageBitmap(drawCircledImage(btn_chooseColor));
                    followStep = 5;
                } else if (followStep == 5) {
                    strSkip = "tools";
                    strImgName = getResources().getString(R.string.move);
                    strImgDesc = getResources().getString(R.string.move_desc);
                    img_follow.setImageBitmap(drawCircledImage(btn_move));
                    followStep = 6;
                } else if (followStep == 6) {
                    strSkip = "tools";
                    strImgName = getResources().getString(R.string.zoom);
                    strImgDesc = getResources().getString(R.string.zoom_desc);
                    img_follow.setImageBitmap(drawCircledImage(btn_zoom));
                    followStep = 7;
                } else if (followStep == 7) {
                    strSkip = "tools";
                    strImgName = getResources().getString(R.string.more);
                    strImgDesc = getResources().getString(R.string.more_desc);
                    img_follow.setImageBitmap(drawCircledImage(btn_menu));
                    // Resetting to 1 makes the next tap close the overlay instead of continuing
                    // into the menu tour. The menu tour starts only from the side-menu handler,
                    // which sets followStep to 8.
                    followStep = 1;
                    isopen = true;
                    txt_skip.setVisibility(View.GONE);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("appName", "tattoo");
                    appName = "tattoo";
                    editor.commit();
                } else if (followStep == 8) {
                    strSkip = "menus";
                    strImgName = getResources().getString(R.string.favorite);
                    strImgDesc = getResources().getString(R.string.favorite);
                    img_follow.setImageBitmap(drawCircledImage(img_select_favorite));
                    followStep = 9;
                } else if (followStep == 9) {
                    strSkip = "menus";
                    strImgName = getResources().getString(R.string.share);
                    strImgDesc = getResources().getString(R.string.share_desc);
                    img_follow.setImageBitmap(drawCircledImage(img_share));
                    followStep = 10;
                } else if (followStep == 10) {
                    strSkip = "menus";
                    strImgName = getResources().getString(R.string.delete);
                    strImgDesc = getResources().getString(R.string.delete_desc);
                    img_follow.setImageBitmap(drawCircledImage(img_delete));
                    followStep = 11;
                } else if (followStep == 11) {
                    strSkip = "menus";
                    strImgName = getResources().getString(R.string.chnage1);
                    strImgDesc = getResources().getString(R.string.chnage1_desc);
                    // Steps 11 to 13 also switch the hide-mode icon, so each spotlight shows the
                    // icon state being described.
                    img_change.setBackgroundResource(R.drawable.btnhide2);
                    img_follow.setImageBitmap(drawCircledImage(img_select_change));
                    followStep = 12;
                } else if (followStep == 12) {
                    strSkip = "menus";
                    strImgName = getResources().getString(R.string.chnage2);
                    strImgDesc = getResources().getString(R.string.chnage2_desc);
                    img_change.setBackgroundResource(R.drawable.btnhide1);
                    img_follow.setImageBitmap(drawCircledImage(img_select_change));
                    followStep = 13;
                } else if (followStep == 13) {
                    strSkip = "menus";
                    strImgName = getResources().getString(R.string.chnage3);
                    strImgDesc = getResources().getString(R.string.chnage3_desc);
                    img_change.setBackgroundResource(R.drawable.btnhide3);
                    img_follow.setImageBitmap(drawCircledImage(img_select_change));
                    // This is the final menu-tour step: it returns followStep to 1, hides Skip and
                    // stores the menu-done flag.
                    followStep = 1;
                    txt_skip.setVisibility(View.GONE);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("menu", "menu");
                    strMenu = "menu";
                    editor.commit();
                }
            }
        });

        // Closes the size dial together with rl_tap, the surface that catches taps outside the
        // dial.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_slider.setVisibility(View.GONE);
                rl_tap.setVisibility(View.GONE);
            }
        });

        // Cycles imgCount 0 → 1 → -1 → 0. The value 2 appears only for an instant: that branch
        // hides the drawing and then stores -1, so the next increment lands on 0 and shows both
        // layers again.
        rl_hide_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgCount++;
                if (imgCount==0){
                    img_change.setBackgroundResource(R.drawable.btnhide2);
                    loadimage.setVisibility(View.VISIBLE);
                    drawView.setVisibility(View.VISIBLE);
                }else if (imgCount==1){
                    img_change.setBackgroundResource(R.drawable.btnhide3);
                    loadimage.setVisibility(View.GONE);
                    drawView.setVisibility(View.VISIBLE);
                }else if (imgCount==2){
                    img_change.setBackgroundResource(R.drawable.btnhide1);
                    drawView.setVisibility(View.GONE);
                    loadimage.setVisibility(View.VISIBLE);
                    imgCount=-1;
                }
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Toggles this lesson's favourite state, using favoriteCount to choose between inserting a
        // row and deleting this position's rows. This handler and btn_fav share favoriteCount, but
        // each one updates only its own icon.
        rl_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("CheckButtonB", "" + menuOpenCount);

                if (favoriteCount == 1) {

                    myDbHelper = new DBAdapter(DrawingActivity.this);
                    try {
                        myDbHelper.createDataBase();
                    } catch (IOException ioe) {
                        // A failure to create the database is rethrown as an Error and is not
                        // caught in this handler.
                        throw new Error("Unable TO Create DataBase");
                    }
                    try {
                        myDbHelper.openDataBase();
                    } catch (SQLException sqle) {

                        sqle.printStackTrace();

                    }
                    db = myDbHelper.getWritableDatabase();

                    ContentValues values = new ContentValues();
                    values.put("title", HomeFragment.inform.get(position).getTitle());
                    // "step" stores the index of the last step image. Example: a lesson with 5
                    // step images stores 4.
                    values.put("step", HomeFragment.inform.get(position).getStep_imgs().length-1);
                    values.put("main_img", HomeFragment.inform.get(position).getMain_img());
                    values.put("position", position);
                    // Each tap in the not-favourite state inserts a new row; the delete branch
                    // removes every row with this position.
                    db.insert("tattoo", null, values);
                    myDbHelper.close();
                    img_favorite.setBackgroundResource(R.drawable.btnfav1);
                    favoriteCount = favoriteCount + 1;

                } else {
                    myDbHelper = new DBAdapter(DrawingActivity.this);
                    try {
                        myDbHelper.createDataBase();
                    } catch (IOException ioe) {

                        ioe.printStackTrace();
                    }
                    try {
                        myDbHelper.openDataBase();
                    } catch (SQLException sqle) {
                        sqle.printStackTrace();
                    }
                    db = myDbHelper.getWritableDatabase();

                    // the delete runs when the cursor is first read
                    cur = db.rawQuery("Delete from tattoo where position='" + position + "';", null);
                    Log.e("delete1", "Delete from tattoo where position=" + position + " ;", null);

                    // getCount executes the DELETE. The statement yields no result rows, so the
                    // count is 0 and informFav is left as it was.
                    if (cur.getCount() == 0) {

                    } else {
                        if (cur.moveToFirst()) {
                            do {
                                Favgetset obj = new Favgetset();
                                cur.getString(cur.getColumnIndex("id"));
                                Title = cur.getString(cur.getColumnIndex("title"));
                                step = cur.getString(cur.getColumnIndex("step"));
                                Log.d("viewdd", "" + cur.getColumnIndex("step"));
                                iposition = cur.getString(cur.getColumnIndex("position"));
                                level = cur.getString(cur.getColumnIndex("level"));
                                main_image = cur.getString(cur.getColumnIndex("main_img"));


                                obj.setTitle(Title);
                                obj.setStep_imgs(step);
                                obj.setPosition(iposition);
                                obj.setLevel(level);
                                obj.setMain_img(main_image);
                                informFav.add(obj);
                            } while (cur.moveToNext());


                        }
                    }


                    cur.close();
                    db.close();
                    myDbHelper.close();
                    // Clearing the favourite sets the outline icon and returns favoriteCount to 1,
                    // so the next tap inserts again.
                    img_favorite.setBackgroundResource(R.drawable.btnfav2);
                    favoriteCount = favoriteCount - 1;
                }
            }
        });

        // Same insert and delete logic as rl_favorite, but it updates the btn_fav vector icon
        // instead of img_favorite's background.
        btn_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("CheckButtonB", "" + menuOpenCount);

                if (favoriteCount == 1) {

                    myDbHelper = new DBAdapter(DrawingActivity.this);
                    try {
                        myDbHelper.createDataBase();
                    } catch (IOException ioe) {
                        throw new Error("Unable TO Create DataBase");
                    }
                    try {
                        myDbHelper.openDataBase();
                    } catch (SQLException sqle) {

                        sqle.printStackTrace();

                    }
                    db = myDbHelper.getWritableDatabase();

                    ContentValues values = new ContentValues();
                    values.put("title", HomeFragment.inform.get(position).getTitle());
                    values.put("step", HomeFragment.inform.get(position).getStep_imgs().length-1);
                    values.put("main_img", HomeFragment.inform.get(position).getMain_img());
                    values.put("position", position);
                    db.insert("tattoo", null, values);
                    myDbHelper.close();
                    btn_fav.setImageResource(R.drawable.ic_favorite_black_24dp);
                    favoriteCount = favoriteCount + 1;

                } else {
                    myDbHelper = new DBAdapter(DrawingActivity.this);
                    try {
                        myDbHelper.createDataBase();
                    } catch (IOException ioe) {

                        ioe.printStackTrace();
                    }
                    try {
                        myDbHelper.openDataBase();
                    } catch (SQLException sqle) {
                        sqle.printStackTrace();
                    }
                    db = myDbHelper.getWritableDatabase();

                    // the delete runs when the cursor is first read
                    cur = db.rawQuery("Delete from tattoo where position='" + position + "';", null);
                    Log.e("delete1", "Delete from tattoo where position=" + position + " ;", null);

                    if (cur.getCount() == 0) {

                    } else {
                        if (cur.moveToFirst()) {
                            do {
                                Favgetset obj = new Favgetset();
                                cur.getString(cur.getColumnIndex("id"));
                                Title = cur.getString(cur.getColumnIndex("title"));
                                step = cur.getString(cur.getColumnIndex("step"));
                                Log.d("viewdd", "" + cur.getColumnIndex("step"));
                                iposition = cur.getString(cur.getColumnIndex("position"));
                                level = cur.getString(cur.getColumnIndex("level"));
                                main_image = cur.getString(cur.getColumnIndex("main_img"));


                                obj.setTitle(Title);
                                obj.setStep_imgs(step);
                                obj.setPosition(iposition);
                                obj.setLevel(level);
                                obj.setMain_img(main_image);
                                informFav.add(obj);
                            } while (cur.moveToNext());


                        }
                    }


                    cur.close();
                    db.close();
                    myDbHelper.close();
                    btn_fav.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                    favoriteCount = favoriteCount - 1;
                }
            }
        });
        // Opens or closes the top menu depending on menuOpenCount. Opening rotates this arrow to
        // 180 degrees, slides ll_menu down and slides undo and redo in from the sides. Closing
        // reverses each animation and then calls layout(0,0,0,0), which collapses the views to
        // zero size while their visibility stays VISIBLE.
        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                if (menuOpenCount == 1) {
                    v.animate().rotation(180f).setDuration(500);
                    Animation ani1 = AnimationUtils.loadAnimation(DrawingActivity.this, R.anim.downanim);
                    ani1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Re-applying the current bounds after the drop-down animation keeps
                            // ll_menu at its laid-out position. The close branch sets it to zero
                            // bounds, and this undoes that.
                            ll_menu.layout(ll_menu.getLeft(), ll_menu.getTop(), ll_menu.getRight(), ll_menu.getBottom());
                            // The tools tour is prepared when its flag is still empty, but the
                            // overlay is hidden again right after, so only the tour texts and
                            // strSkip change here.
                            if (appName.equals("")) {
                                strImgName = getResources().getString(R.string.pencil);
                                strImgDesc = getResources().getString(R.string.pencil_desc);
                                strSkip = "tools";
                                txt_skip.setVisibility(View.VISIBLE);
                                rl_follow.setVisibility(View.VISIBLE);
                                img_follow.setImageBitmap(drawCircledImage(btn_brush));
                            } else {
                                rl_follow.setVisibility(View.GONE);
                            }

                            rl_follow.setVisibility(View.GONE);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    ll_menu.startAnimation(ani1);

                    Animation ani2 = AnimationUtils.loadAnimation(DrawingActivity.this, R.anim.rightside);
                    btn_undo.startAnimation(ani2);
                    btn_undo.layout(btn_undo.getLeft(), btn_undo.getTop(), btn_undo.getRight(), btn_undo.getBottom());

                    Animation ani3 = AnimationUtils.loadAnimation(DrawingActivity.this, R.anim.leftside);
                    btn_redo.startAnimation(ani3);
                    btn_redo.layout(btn_redo.getLeft(), btn_redo.getTop(), btn_redo.getRight(), btn_redo.getBottom());
                    btn_undo.setVisibility(View.VISIBLE);
                    btn_redo.setVisibility(View.VISIBLE);
                    ll_menu.setVisibility(View.VISIBLE);

                    // menuOpenCount goes 1 → 2 on open and back to 1 on close.
                    menuOpenCount = menuOpenCount + 1;

                } else {
                    v.animate().rotation(0f).setDuration(500);
                    Animation ani1 = AnimationUtils.loadAnimation(DrawingActivity.this, R.anim.upanim);
                    Animation ani2 = AnimationUtils.loadAnimation(DrawingActivity.this, R.anim.hideleftanim);
                    Animation ani3 = AnimationUtils.loadAnimation(DrawingActivity.this, R.anim.hiderightanim);

                    ani1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ll_menu.layout(0, 0, 0, 0);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    ani2.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            btn_undo.layout(0, 0, 0, 0);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    ani3.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            btn_redo.layout(0, 0, 0, 0);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    ll_menu.startAnimation(ani1);
                    btn_undo.startAnimation(ani2);
                    btn_redo.startAnimation(ani3);
                    btn_undo.setVisibility(View.VISIBLE);
                    btn_redo.setVisibility(View.VISIBLE);
                    ll_menu.setVisibility(View.VISIBLE);
                    rl_slider.setVisibility(View.GONE);
                    menuOpenCount = menuOpenCount - 1;
                    // Both branches leave sidemenuCount at 1, so after the top menu closes the
                    // next side-menu tap opens the side menu.
                    if (sidemenuCount == 2) {
                        sidemenuCount = sidemenuCount - 1;
                    } else {
                        sidemenuCount = 1;
                    }
                }
                // On both open and close, the side menu is animated up and set GONE. Because it
                // was just made GONE, the visibility check takes the else branch and turns
                // btn_menu back to 0 degrees.
                Animation ani = AnimationUtils.loadAnimation(DrawingActivity.this, R.anim.upanim);
                ani.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ll_sidemenu.layout(0, 0, 0, 0);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                ll_sidemenu.startAnimation(ani);
                ll_sidemenu.setVisibility(View.GONE);
                if (ll_sidemenu.getVisibility() == View.VISIBLE) {
                    ll_sidemenu.setVisibility(View.VISIBLE);
                    btn_menu.animate().rotation(180f).setDuration(500);
                } else {
                    ll_sidemenu.setVisibility(View.GONE);
                    btn_menu.animate().rotation(0f).setDuration(500);
                }
            }
        });
        // Shows or hides the size dial, with rl_tap behind it to catch outside taps, and enables
        // drawing. The imgCount branches keep the layers matching the hide mode. A new progress
        // listener is set on every tap and replaces the previous one.
        btn_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imgCount==0){
                    if (rl_slider.getVisibility() == View.VISIBLE) {
                        rl_slider.setVisibility(View.GONE);
                    } else {
                        rl_tap.setVisibility(View.VISIBLE);
                        rl_slider.setVisibility(View.VISIBLE);
                        rl_slider.bringToFront();
                    }
                    drawView.ifDraw=Boolean.TRUE;
                }
                else if (imgCount==1){

                    if (rl_slider.getVisibility() == View.VISIBLE) {
                        rl_slider.setVisibility(View.GONE);
                    } else {
                        rl_tap.setVisibility(View.VISIBLE);
                        rl_slider.setVisibility(View.VISIBLE);
                        rl_slider.bringToFront();
                    }
                    drawView.setVisibility(View.VISIBLE);
                    loadimage.setVisibility(View.GONE);
                    drawView.ifDraw=Boolean.TRUE;
                }
                else if (imgCount==-1){

                    if (rl_slider.getVisibility() == View.VISIBLE) {
                        rl_slider.setVisibility(View.GONE);
                    } else {
                        rl_tap.setVisibility(View.VISIBLE);
                        rl_slider.setVisibility(View.VISIBLE);
                        rl_slider.bringToFront();
                    }
                    loadimage.setVisibility(View.VISIBLE);
                    drawView.setVisibility(View.GONE);
                    drawView.ifDraw=Boolean.TRUE;
                }

                // On each dial change, the progress value becomes the brush size. It is converted
                // from dp to pixels to size the preview dot. Example: progress 10 on a screen with
                // density 2.0 gives a 20 px dot.
                npicker.setOnProgressChangedListener(new Croller.onProgressChangedListener() {
                    @Override
                    public void onProgressChanged(int progress) {

                        npicker.setLabel(String.valueOf(progress));

                        number = progress;
                        brushhsize = number;
                        lastbrushsize = brushhsize;
                        int pixel = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                lastbrushsize, getResources().getDisplayMetrics()
                        );
                        img_point.getLayoutParams().height = pixel;
                        img_point.getLayoutParams().width = pixel;
                        img_point.requestLayout();

                        // The size is set through DrawingView's static setter, not through the
                        // drawView instance.
                        DrawingView.setBrushSize(lastbrushsize);
                    }
                });
            }
        });
        // Tapping outside the dial closes it.
        rl_tap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_tap.setVisibility(View.GONE);
                rl_slider.setVisibility(View.GONE);
            }
        });
        // Closes the size dial, keeps the layers matching imgCount and switches the drawing view
        // to erase mode. ifDraw is left unchanged.
        btn_rubber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imgCount==0){
                    rl_slider.setVisibility(View.GONE);
                    drawView.setVisibility(View.VISIBLE);
                }
                else if (imgCount==1){
                    rl_slider.setVisibility(View.GONE);
                    drawView.setVisibility(View.VISIBLE);
                    loadimage.setVisibility(View.GONE);
                }
                else if (imgCount==-1){
                    rl_slider.setVisibility(View.GONE);
                    drawView.setVisibility(View.GONE);
                    loadimage.setVisibility(View.VISIBLE);
                }
               drawView.onErase(Boolean.TRUE);
            }
        });

        // Leaves erase mode, keeps the layers matching imgCount, then opens the colour picker
        // seeded with the current colour. The returned dialog id is kept so that
        // onSaveInstanceState and onCreate can reconnect a dialog that survives recreation.
        btn_chooseColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                if (imgCount==0){
                    drawView.onErase(Boolean.FALSE);
                    rl_slider.setVisibility(View.GONE);
                    drawView.setVisibility(View.VISIBLE);
                }
                else if (imgCount==1){
                    drawView.onErase(Boolean.FALSE);
                    rl_slider.setVisibility(View.GONE);
                    drawView.setVisibility(View.VISIBLE);
                    loadimage.setVisibility(View.GONE);
                }
                else if (imgCount==-1){
                    drawView.onErase(Boolean.FALSE);
                    rl_slider.setVisibility(View.GONE);
                    drawView.setVisibility(View.GONE);
                    loadimage.setVisibility(View.VISIBLE);
                }

                mDialogId = new ColorPickerDialog(DrawingActivity.this,mPaintColor, true).show();
                // The listener is registered under the dialog id; the picker then calls
                // onColorChanged and onDialogClosing here.
                SetColorPickerListenerEvent.setListener(mDialogId, DrawingActivity.this);
            }
        });

        // Selects drag mode: drawing is turned off, the size dial is closed and this activity
        // becomes loadimage's touch listener. The drawing view is hidden in modes 0 and -1 and
        // shown in mode 1. After each gesture, onTouch restores its visibility from imgCount.
        btn_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if (imgCount==0){
                        drawView.setVisibility(View.GONE);
                        drawView.ifDraw=Boolean.FALSE;
                        rl_slider.setVisibility(View.GONE);
                        mode = DRAG;
                        loadimage.setOnTouchListener(DrawingActivity.this);
                    }
                    else  if (imgCount==1){
                        drawView.setVisibility(View.VISIBLE);
                        loadimage.setVisibility(View.GONE);
                        drawView.ifDraw=Boolean.FALSE;
                        rl_slider.setVisibility(View.GONE);
                        mode = DRAG;
                        loadimage.setOnTouchListener(DrawingActivity.this);
                    }
                    else  if (imgCount==-1){
                        drawView.setVisibility(View.GONE);
                        loadimage.setVisibility(View.VISIBLE);
                        drawView.ifDraw=Boolean.FALSE;
                        rl_slider.setVisibility(View.GONE);
                        mode = DRAG;
                        loadimage.setOnTouchListener(DrawingActivity.this);
                    }
            }
        });

        // Returns to plain drawing: drawing on, eraser off, dial closed, with the layers matching
        // imgCount.
        btn_brush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imgCount==0){
                    drawView.setVisibility(View.VISIBLE);
                    rl_slider.setVisibility(View.GONE);
                    drawView.ifDraw=Boolean.TRUE;
                    drawView.onErase(Boolean.FALSE);
                }
                else if (imgCount==1){
                    drawView.setVisibility(View.VISIBLE);
                    loadimage.setVisibility(View.GONE);
                    rl_slider.setVisibility(View.GONE);
                    drawView.ifDraw=Boolean.TRUE;
                    drawView.onErase(Boolean.FALSE);
                }
                else if (imgCount==-1){
                    drawView.setVisibility(View.GONE);
                    loadimage.setVisibility(View.VISIBLE);
                    rl_slider.setVisibility(View.GONE);
                    drawView.ifDraw=Boolean.TRUE;
                    drawView.onErase(Boolean.FALSE);
                }
            }
        });

        // Selects pinch-zoom mode and attaches onTouch to the reference image. Unlike move, it
        // leaves drawView.ifDraw unchanged.
        btn_zoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if (imgCount==0){
                        rl_slider.setVisibility(View.GONE);
                        drawView.setVisibility(View.GONE);
                        mode=ZOOM;
                        loadimage.setOnTouchListener(DrawingActivity.this);
                    }
                    else if (imgCount==1){
                        rl_slider.setVisibility(View.GONE);
                        drawView.setVisibility(View.VISIBLE);
                        loadimage.setVisibility(View.GONE);
                        mode=ZOOM;
                        loadimage.setOnTouchListener(DrawingActivity.this);
                    }
                    else if (imgCount==-1){
                        rl_slider.setVisibility(View.GONE);
                        drawView.setVisibility(View.GONE);
                        loadimage.setVisibility(View.VISIBLE);
                        mode=ZOOM;
                        loadimage.setOnTouchListener(DrawingActivity.this);
                    }
            }
        });

        // Opens or closes the side menu depending on sidemenuCount, and sets this button's
        // rotation from the resulting visibility (90 degrees when open, 0 when closed). When the
        // menu-tour flag is still empty, opening prepares the menu tour at followStep 8 with the
        // save texts and a delayed spotlight on img_save.
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (sidemenuCount == 1) {

                    Animation ani1 = AnimationUtils.loadAnimation(DrawingActivity.this, R.anim.downanim);
                    ani1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ll_sidemenu.layout(ll_sidemenu.getLeft(), ll_sidemenu.getTop(), ll_sidemenu.getRight(), ll_sidemenu.getBottom());

                            if (strMenu.equals("")) {
                                isopen = true;
                                if (isopen) {
                                    strSkip = "menus";
                                    strImgName = getResources().getString(R.string.save);
                                    strImgDesc = getResources().getString(R.string.save_desc);
                                    rl_follow.setVisibility(View.VISIBLE);
                                    txt_skip.setVisibility(View.VISIBLE);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            img_follow.setImageBitmap(drawCircledImage(img_save));
                                        }
                                    }, 100);
                                    // The next tap on img_follow continues the menu tour from the
                                    // favourite step (8 → 9).
                                    followStep = 8;
                                }
                            } else {
                                rl_follow.setVisibility(View.GONE);
                            }

                            // Like the tools tour, the overlay is hidden right after it was shown,
                            // whatever the branch decided.
                            rl_follow.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    ll_sidemenu.startAnimation(ani1);
                    ll_sidemenu.setVisibility(View.VISIBLE);
                    sidemenuCount = sidemenuCount + 1;
                } else {

                    Animation ani = AnimationUtils.loadAnimation(DrawingActivity.this, R.anim.upanim);
                    ani.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ll_sidemenu.layout(0, 0, 0, 0);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    ll_sidemenu.startAnimation(ani);
                    ll_sidemenu.setVisibility(View.GONE);
                    sidemenuCount = sidemenuCount - 1;
                }
                if (ll_sidemenu.getVisibility() == View.VISIBLE) {
                    ll_sidemenu.setVisibility(View.VISIBLE);
                    v.animate().rotation(90f).setDuration(500);
                } else {
                    ll_sidemenu.setVisibility(View.GONE);
                    v.animate().rotation(0f).setDuration(500);
                }
            }
        });
        // Undo and redo only delegate to the drawing view, which keeps the stroke history.
        btn_undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawView.onUndo();
            }
        });
        btn_redo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawView.onRedo();
            }
        });
        // Steps back one image when not already at the first step. Example: with 4 steps and
        // stepIndex 2, it moves to 1, loads that image and shows "2/4"; at stepIndex 0 nothing
        // happens. The label is written after SetData because SetData always sets it to "1/n".
        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (datapage.get(position).getStep_imgs().length > 0) {
                    if (stepIndex > 0) {
                        stepIndex = stepIndex - 1;

                        SetData(position, stepIndex);
                        txt_step_count.setText(stepIndex + 1 + "/" + HomeFragment.inform.get(position).getStep_imgs().length);
                    }
                }
            }
        });
        // Steps forward one image while stepIndex is below the last index. Example: with 4 steps,
        // stepIndex moves 0 → 1 → 2 → 3 and then stays at 3.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (datapage.get(position).getStep_imgs().length > 0) {
                    if (stepIndex < datapage.get(position).getStep_imgs().length - 1) {
                        stepIndex = stepIndex + 1;

                        SetData(position, stepIndex);
                        txt_step_count.setText(stepIndex + 1 + "/" + HomeFragment.inform.get(position).getStep_imgs().length);
                    }
                }
            }
        });
        // Slides the side menu up, hides it, turns btn_menu back to 0 degrees and decrements
        // sidemenuCount. After an open (2) this returns it to the closed value 1.
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Animation ani = AnimationUtils.loadAnimation(DrawingActivity.this, R.anim.upanim);
                ani.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ll_sidemenu.layout(0, 0, 0, 0);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                ll_sidemenu.startAnimation(ani);
                ll_sidemenu.setVisibility(View.GONE);
                if (ll_sidemenu.getVisibility() == View.VISIBLE) {
                    ll_sidemenu.setVisibility(View.VISIBLE);
                    btn_menu.animate().rotation(180f).setDuration(500);
                } else {
                    ll_sidemenu.setVisibility(View.GONE);
                    btn_menu.animate().rotation(0f).setDuration(500);
                }
                sidemenuCount = sidemenuCount - 1;
            }
        });
        // Asks for confirmation before clearing the drawing with startNew. The interstitial check
        // runs as soon as the dialog is shown, not after the answer, so a ready ad appears
        // whatever the user chooses.
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(DrawingActivity.this);
                alertDialog.setTitle(getResources().getString(R.string.delete_drawing_dialog_title));
                alertDialog.setMessage(getResources().getString(R.string.delete_drawing_dialog_msg));
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        drawView.startNew();
                        dialog.dismiss();
                    }
                });

                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertDialog.show();
                if (interstitialAd.isReady())
                {
                    interstitialAd.showAd();
                }
            }
        });
        // Saving needs the external-storage write permission. When the permission is not yet
        // granted, this tap starts the request and ends with the failure toast; the confirmation
        // dialog appears only on a later tap once the permission is held.
        rl_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hasWritePermission = ActivityCompat.checkSelfPermission(DrawingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasWritePermission != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(DrawingActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

                if (hasWritePermission == PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(DrawingActivity.this);
                    alertDialog.setTitle(getResources().getString(R.string.save_drawing_dialog_title));
                    alertDialog.setMessage(getResources().getString(R.string.save_drawing_dialog_msg));
                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // The grid background is hidden before main_frame is captured so it is
                            // left out of the saved image, and it is shown again afterwards. The
                            // drawing cache is filled in with white behind transparent areas.
                            gridbackg.setVisibility(View.GONE);
                            main_frame.setDrawingCacheEnabled(true);
                            main_frame.setDrawingCacheBackgroundColor(Color.WHITE);
                            // createBitmap copies the cached frame, so the saved image does not
                            // depend on the drawing cache being refreshed later.
                            final Bitmap bitmap = Bitmap.createBitmap(main_frame.getDrawingCache());

                            boolean saved = saveImageToExternalStorage(bitmap);
                            Toast.makeText(DrawingActivity.this, saved ? "Saved Successfully" : "Not Saved Successfully", Toast.LENGTH_SHORT).show();
                            gridbackg.setVisibility(View.VISIBLE);
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    alertDialog.show();

                } else {
                    Toast.makeText(DrawingActivity.this, "Not Saved Successfully", Toast.LENGTH_SHORT).show();
                }
                if (interstitialAd.isReady())
                {
                    interstitialAd.showAd();
                }
            }
        });
        // Captures main_frame the same way as save and writes it as images/image.png under the app
        // cache, replacing the previous share file. It then sends the file through FileProvider
        // with a chooser. The authority string resource must match the FileProvider declared for
        // the app, or getUriForFile throws. An IOException is only logged, and the ad check still
        // runs.
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    gridbackg.setVisibility(View.GONE);
                    main_frame.setDrawingCacheEnabled(true); //Enable to get bitmap
                    main_frame.setDrawingCacheBackgroundColor(Color.WHITE);
                    final Bitmap bitmap = Bitmap.createBitmap(main_frame.getDrawingCache());
                    gridbackg.setVisibility(View.VISIBLE);

                    File cachePath = new File(getCacheDir(), "images");
                    cachePath.mkdirs();

                    FileOutputStream stream = new FileOutputStream(cachePath + "/image.png");
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.close();

                    Uri contentUri = FileProvider.getUriForFile(DrawingActivity.this, getResources().getString(R.string.authority), new File(cachePath + "/image.png"));


                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    startActivity(Intent.createChooser(shareIntent, "Share image using"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (interstitialAd.isReady())
                {
                    interstitialAd.showAd();
                }
            }
        });
    }

    /**
     * Shows the image for the current stepIndex of lesson position; the iposition argument is not
     * read. The drawable is found by name after removing the last four characters. Example:
     * "step3.png" becomes "step3" and is looked up with getIdentifier in this package's drawable
     * resources.
     */
    public void SetData(int position, int iposition) {
        addcount++;
        if (datapage.size() > 0) {
            names = datapage.get(position).getStep_imgs();
            txt_title.setText(HomeFragment.inform.get(position).getTitle());
            // The step label is always reset to "1/n" here; the previous and next handlers
            // overwrite it with the real step number afterwards.
            txt_step_count.setText("1" + "/" + HomeFragment.inform.get(position).getStep_imgs().length);
            // Guards the array access, so a stepIndex past the end loads nothing.
            if (stepIndex < names.length) {
                String name = names[stepIndex];
                // drop the file extension to get the drawable name
                name = name.substring(0, name.length() - 4);
                String mDrawableName = name;
                Resources res = getResources();
                String package_name = getPackageName();
                int resId = res.getIdentifier(mDrawableName, "drawable", package_name);

                Glide.with(this)

                        .load(resId)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .fitCenter()
                        .listener(new RequestListener<Integer, GlideDrawable>() {
                            @Override
                            public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                zoomOut(resource);
                                return false;
                            }

                            @Override
                            public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }
                        })

                        .into(loadimage);
            }
        }
    }

    /**
     * Builds a matrix that scales the drawable to fit inside loadimage, centred and keeping its
     * aspect ratio. Example: a 400×200 image in an 800×800 view is scaled by 2 to 800×400 and
     * shifted down 200 px. This uses a local matrix; the next touch gesture replaces it with the
     * shared matrix field.
     */
    private void zoomOut(Drawable d) {
        Matrix matrix = new Matrix();
        final RectF bounds = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        final RectF viewBounds = new RectF(0, 0, loadimage.getWidth(), loadimage.getHeight());
        matrix.setRectToRect(bounds, viewBounds, Matrix.ScaleToFit.CENTER);
        loadimage.setImageMatrix(matrix);
        loadimage.requestLayout();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Switching to MATRIX scale type on every event makes setImageMatrix take effect. The
        // listener is attached only to loadimage, so the cast holds.
        ImageView view = (ImageView) v;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setAdjustViewBounds(false);
        float scale;

        // Handle touch events here...
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // At first touch, the gesture's base transform and starting point are recorded,
                // and rotation tracking is cleared.
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                lastEvent = null;
                break;
            // Each lift, including a secondary finger's, ends the gesture by setting mode to NONE
            // and restores drawView visibility for the current hide mode.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                lastEvent = null;
                if (imgCount==0) {
                    drawView.setVisibility(View.VISIBLE);
                }
                else if (imgCount==1) {
                    drawView.setVisibility(View.VISIBLE);
                }
                else if (imgCount==-1) {
                    drawView.setVisibility(View.GONE);
                }
                break;
            // A second finger records the pinch baseline. The pivot and saved transform are
            // updated only when the fingers are more than 10 px apart. The finger positions and
            // angle are stored so rotation can be measured later.
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                }
                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                lastRotation = rotation(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging recomputes the pan from the saved transform. Example: touch-down at
                // (100,100) and a move to (130,90) translate by (30,-10) relative to the snapshot.
                if (mode == DRAG) { //movement of first finger
                    matrix.set(savedMatrix);
                    float xDistance = event.getX() - start.x;
                    float yDistance = event.getY() - start.y;
                    matrix.postTranslate(xDistance, yDistance);
                } else if (mode == ZOOM) { //pinch zooming
                    // Pinch scale is the ratio of the current spacing to the starting spacing,
                    // about the midpoint. Example: spacing 200 px at the start and 300 px now
                    // gives a factor of 1.5. Spacings of 10 px or less are ignored.
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        scale = (newDist / oldDist); //setting the scaling of the
                        // matrix...if scale > 1 means
                        // zoom in...if scale < 1 means
                        // zoom out
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                    // Rotation is applied only with exactly three pointers down and after a
                    // second-finger event. The angle change between pointers 0 and 1 is added
                    // around a point offset from the current translation by half the view size
                    // times the x scale. The halving uses integer division on the view width and
                    // height.
                    if (lastEvent != null && event.getPointerCount() == 3) {
                        newRot = rotation(event);
                        float rDrot = newRot - lastRotation;
                        float[] matrixValues = new float[9];
                        matrix.getValues(matrixValues);
                        float tx = matrixValues[2];
                        float ty = matrixValues[5];
                        float mScaleX = matrixValues[0];
                        float mWidth = view.getWidth() / 2 * mScaleX;
                        float mHeight = view.getHeight() / 2 * mScaleX;
                        matrix.postRotate(rDrot, tx + mWidth, ty + mHeight);
                    }
                }
                break;
        }
        // The matrix is applied on every event, including touch-down, when it is unchanged.
        view.setImageMatrix(matrix); // display the transformation on screen

        // Consuming every event keeps this view receiving the rest of the gesture's move and up
        // events.
        return true; // indicate event was handled
    }

    /*
     * --------------------------------------------------------------------------
     * Method: spacing Parameters: MotionEvent Returns: float Description:
     * checks the spacing between the two fingers on touch
     * ----------------------------------------------------
     */
    private float spacing(MotionEvent event) {
        // Returns the straight-line distance between pointers 0 and 1. Example: fingers at (0,0)
        // and (30,40) give 50. If reading the second pointer throws, it returns 0, which is below
        // the 10 px threshold, so no scaling happens.
        float x;
        float y;
        try {
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /*
     * --------------------------------------------------------------------------
     * Method: midPoint Parameters: PointF object, MotionEvent Returns: void
     * Description: calculates the midpoint between the two fingers
     * ------------------------------------------------------------
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Averages the two finger positions. Example: (100,200) and (300,400) give the midpoint
        // (200,300).
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Calculate the degree to be rotated by.
     *
     * @param event
     * @return Degrees
     */
    private float rotation(MotionEvent event) {
        // atan2 of the pointer offsets gives the angle, in degrees from -180 to 180, of the line
        // from pointer 1 to pointer 0. Example: offsets of 10 and 10 give 45.
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    public boolean saveImageToExternalStorage(Bitmap image) {

        // The folder sits at the root of external storage and is named by a string resource; a
        // trailing slash is added.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.save_directory) + "/";

        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A random UUID in the name makes each save a new file, so earlier drawings are kept.
            String fname = "Drawing-" + UUID.randomUUID().toString();
            File file = new File(path, fname + ".png");
            String imagePath = file.getAbsolutePath();
            if (file.exists()) file.delete();
            file.createNewFile();
            OutputStream fOut = new FileOutputStream(file);

            // 100 means no compression, the lower you go, the stronger the compression
            boolean saved = image.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            galleryAddPic(imagePath);
            fOut.flush();
            fOut.close();
            return saved;

        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Asks the media scanner to index the new file so it appears in gallery apps.
     */
    private void galleryAddPic(String imagePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imagePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Stores the dialog id and the paint colour under the keys that onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // save the important data here.
        super.onSaveInstanceState(outState);
        // dialog id
        outState.putInt("mDialogId", mDialogId);
        // paint color
        outState.putInt("mBackgroundColor", mPaintColor);
    }

    @Override
    public void onColorChanged(int color) {
        // The colour is kept for the next dialog and for saved state, and is set through
        // DrawingView's static setter.
        mPaintColor = color;
        DrawingView.setPaintColor(mPaintColor);
    }

    @Override
    public void onDialogClosing() {
        // -1 means no colour dialog is open, so onCreate will not try to reattach a listener.
        mDialogId = -1;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A cancelled request delivers an empty results array and returns here.
        if (grantResults.length <= 0) return;
        int grantResult = grantResults[0];
    }
    private MaxAdView adView;
    /**
     * Creates the banner for the configured unit, sets its height from the banner_height dimension
     * and places it in the adBanner container. This needs the layout inflated first, because it
     * calls findViewById.
     */
    void loadBannerAd() {

        adView = new MaxAdView( Constant.BANNER_ID, this );

        adView.setListener( this );

        int heightPx = getResources().getDimensionPixelSize( R.dimen.banner_height );

        adView.setLayoutParams( new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, heightPx ) );
        adView.setBackgroundColor(getResources().getColor(R.color.transparent));

        RelativeLayout rl_adBanner = findViewById(R.id.adBanner);
        rl_adBanner.addView(adView);

        adView.loadAd();
    }
    /**
     * Creates the interstitial and starts loading it. Handlers later show it only when isReady is
     * true.
     */
    void loadInterstitialAd(){

        interstitialAd = new MaxInterstitialAd(Constant.INTERSTITIAL_ID, this);
        interstitialAd.setListener(this);

        interstitialAd.loadAd();
    }

    // MAX Ad Listener
    @Override
    public void onAdLoaded(final MaxAd maxAd)
    {
        // Interstitial ad is ready to show. interstitialAd.isReady() now returns 'true'

        // Reset retry attempt
        retryAttempt = 0;
    }

    /**
     * Retries loading the interstitial with exponential backoff capped at 2^6 seconds. Example:
     * the 1st failure waits 2 s, the 3rd waits 8 s, and the 6th and later wait 64 s. onAdLoaded
     * resets the counter.
     */
    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        retryAttempt++;

        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        new Handler().postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                interstitialAd.loadAd();
            }
        }, delayMillis );
    }

    /**
     * A failed display reloads, so a later delete, save or share can still find an ad ready.
     */
    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error)
    {
        // Interstitial ad failed to display. We recommend loading the next ad
        interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {}

    @Override
    public void onAdClicked(final MaxAd maxAd) {}

    /**
     * Each interstitial is used once, so a new one is loaded when the shown one is dismissed.
     */
    @Override
    public void onAdHidden(final MaxAd maxAd)
    {
        // interstitial ad is hidden. Pre-load the next ad
        interstitialAd.loadAd();
    }

    /**
     * Consecutive interstitial load failures, used as the backoff exponent.
     */
    private int retryAttempt;
    @Override
    public void onAdExpanded(final MaxAd maxAd) {}

    @Override
    public void onAdCollapsed(final MaxAd maxAd) {}

    /**
     * Builds the tour spotlight: a bitmap the size of img_follow, filled with a translucent dark
     * layer, with a clear circle centred on view v. The radius is half of v's width. As a side
     * effect it writes the current tour title and description into the caption views. Before
     * layout, when the width or height is below 1, it returns null and leaves the captions
     * unchanged.
     */
    Bitmap drawCircledImage(View v) {

        int w = img_follow.getWidth(), h = img_follow.getHeight();
        if (w >= 1 && h >= 1) {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);


            Paint paint = new Paint();

            int transparentColor = Color.parseColor("#99000000");

            // Draw a transparent rectangle
            paint.setColor(transparentColor);
            // The dark fill uses img_follow's position within its parent as the rectangle, drawn
            // on a bitmap whose origin is img_follow's own top-left.
            canvas.drawRect(new RectF(img_follow.getLeft(), img_follow.getTop(), img_follow.getRight(), img_follow.getBottom()), paint);

            // Make client area a circle. Fill it with transparent color.
            paint.setColor(Color.TRANSPARENT);
            // CLEAR mode erases the pixels under the circle to fully transparent, cutting a hole
            // through the dark layer.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            float x, y, r;


            r = v.getWidth() / 2; //radius
            int[] location = new int[2];
            // The circle centre is taken from v's on-screen position plus half its size. Example:
            // a 100×60 view at screen (40,500) gives centre (90,530) and radius 50.
            v.getLocationOnScreen(location);
            x = location[0] + v.getWidth()/2;
            y = location[1]+ v.getHeight()/2;
            canvas.drawCircle(x, y, r, paint);


            txt_select.setText(strImgName);
            txt_select_desc.setText(strImgDesc);

            return bitmap;

        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loads this lesson's favourite rows on a background thread and then sets the initial
     * favourite state on the UI thread. doInBackground writes the shared fields informFav,
     * myDbHelper, db and cur, which the favourite click handlers also use. onPostExecute updates
     * only img_favorite, not btn_fav.
     */
    @SuppressLint("StaticFieldLeak")
    private class Favourites extends AsyncTask<String, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Integer doInBackground(String... strings) {
            // Clearing first means the result reflects only this query.
            informFav.clear();
            myDbHelper = new DBAdapter(DrawingActivity.this);
            try {
                myDbHelper.createDataBase();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                myDbHelper.openDataBase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            db = myDbHelper.getReadableDatabase();


            try {

                // Selects every stored row whose position matches this lesson; duplicate inserts
                // produce several rows.
                cur = db.rawQuery("select * from tattoo where position='" + position + "';", null);

                Log.d("SIZWA", "" + cur.getCount());
                if (cur.getCount() == 0) {

                } else {

                    if (cur.moveToFirst()) {

                        do {
                            Favgetset obj = new Favgetset();

                            cur.getString(cur.getColumnIndex("id"));
                            Title = cur.getString(cur.getColumnIndex("title"));
                            step = cur.getString(cur.getColumnIndex("step"));
                            Log.d("viewdd", "" + cur.getColumnIndex("step"));
                            iposition = cur.getString(cur.getColumnIndex("position"));
                            level = cur.getString(cur.getColumnIndex("level"));
                            main_image = cur.getString(cur.getColumnIndex("main_img"));


                            obj.setTitle(Title);
                            obj.setStep_imgs(step);
                            obj.setPosition(iposition);
                            obj.setLevel(level);
                            obj.setMain_img(main_image);
                            informFav.add(obj);
                        } while (cur.moveToNext());

                    }
                }
                cur.close();
                db.close();
                myDbHelper.close();
            } catch (Exception ex) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            Log.d("CheckB", "" + menuOpenCount);

            // No rows means not a favourite (favoriteCount 1); any row means a favourite (2), so
            // the next tap deletes.
            if (informFav.size() == 0) {
                img_favorite.setBackgroundResource(R.drawable.btnfav2);
                favoriteCount = 1;
            } else {
                img_favorite.setBackgroundResource(R.drawable.btnfav1);
                favoriteCount = 2;
            }
        }

    }
}
