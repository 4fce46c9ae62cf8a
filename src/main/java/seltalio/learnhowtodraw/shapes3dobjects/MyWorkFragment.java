/*
 * Lists the image files in the app's save folder on external storage as a thumbnail grid. Tapping
 * a thumbnail opens a full-screen ViewPager over the same list. onCreateView builds one list of
 * content URIs from the folder and gives that same list to both adapters, so a grid position, a
 * pager page and a fileUris index all name the same file. The share button sends the pager's
 * current image through a chooser. AppLovin banner and interstitial ads load when the view is
 * created, and the interstitial is shown after a grid tap or a share if one is ready.
 */
package seltalio.learnhowtodraw.shapes3dobjects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;

import seltalio.learnhowtodraw.utilities.Constant;
import seltalio.learnhowtodraw.utilities.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Both the banner view and the interstitial register this fragment as their listener, so the ad
 * callbacks below receive events from either ad.
 */
public class MyWorkFragment extends Fragment implements MaxAdListener ,MaxAdViewAdListener{
    private static final String TAG = "MyWorkFragment";

    ViewPager pager;
    GridView gridView_mywork;
    RelativeLayout rl_viewPager,rl_share ;
    ImageView btn_Close;
    /**
     * Content URIs for the saved files, filled once in onCreateView. Both adapters hold this same
     * list, so its order is the display order in the grid and in the pager.
     */
    ArrayList<Uri> fileUris;
    TextView txt_data;
    Typeface txt_name_typeface;

    // Ad UNIT
    int globalClickThreshold, globalClickCounter;
    MyApplication globalMyApp;
    private MaxInterstitialAd interstitialAd;
    /**
     * Number of consecutive failed ad loads. It is reset to zero on any successful load and drives
     * the retry delay in onAdLoadFailed.
     */
    private int retryAttempt;
    private MaxAdView adView;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {


        View root = inflater.inflate(R.layout.activity_my_work, null);

        gridView_mywork = root.findViewById(R.id.gridMyWork);
        pager = root.findViewById(R.id.pager);
        rl_viewPager = root.findViewById(R.id.rl_viewPager);
        rl_share = root.findViewById(R.id.rl_share);
        btn_Close = root.findViewById(R.id.btn_close);
        txt_data = root.findViewById(R.id.txt_data);

        // IMPORTING FONT FILES
        txt_name_typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/Russo_One.ttf");
        txt_data.setTypeface(txt_name_typeface);

        // The ad objects are created before the click listeners are set, and those listeners call
        // interstitialAd.isReady(), which needs a non-null object.
        loadInterstitialAd();
        loadBannerAd(root);

        globalMyApp = (MyApplication) getActivity().getApplicationContext();
        globalClickThreshold = globalMyApp.getClickThreshold();
        fileUris = new ArrayList<Uri>();

        /**********************************************************************************************
         * SHARE Button
         */
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                // The pager page index doubles as an index into fileUris because the pager adapter
                // is backed by the same list.
                Uri uri = fileUris.get(pager.getCurrentItem());
                // The MIME type is always image/jpeg, whatever the saved file is.
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share image using"));

                // isReady stays false until a load completes, so taps before then show no ad.
                if (interstitialAd.isReady()) {
                    interstitialAd.showAd();
                }
            }
        });

        /**********************************************************************************************
         * HIDE ViewPager Button
         */
        btn_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the overlay is hidden; the pager keeps its page until the next grid tap
                // moves it.
                rl_viewPager.setVisibility(View.GONE);

            }
        });

        /**********************************************************************************************
         * On GridView items, Show Respective images in ViewPager
         */
        gridView_mywork.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                rl_viewPager.setVisibility(View.VISIBLE);
                // Passing false jumps straight to the tapped image instead of animating through
                // every page in between.
                pager.setCurrentItem(position, false);

                if (interstitialAd.isReady()) {
                    interstitialAd.showAd();
                }
            }
        });

        ///////////////////////////////////////////////////////////////////////////////////////////////

        File savedDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + getString(R.string.save_directory) + "/");

        // A missing folder only shows a toast. listFiles below then returns null, so the
        // empty-state text is shown.
        if (!savedDir.exists()) {
            Toast.makeText(getActivity(), "No Files Created", Toast.LENGTH_SHORT).show();
        }

        File[] files = savedDir.listFiles();

        // listFiles returns null when the path is missing or is not a readable directory. An
        // existing but empty folder gives an empty array, so the grid is shown with no items.
        if (files == null) {
            txt_data.setVisibility(View.VISIBLE);
            gridView_mywork.setVisibility(View.GONE);
        } else {

            txt_data.setVisibility(View.GONE);
            gridView_mywork.setVisibility(View.VISIBLE);

            // Files are added in the order listFiles returns them, and the File API does not
            // promise any sorting.
            for (File file : files) {
                Uri uri = FileProvider.getUriForFile(getActivity(), getString(R.string.authority), file);
                fileUris.add(uri);
            }

            CustomPagerAdapter pagerAdapter = new CustomPagerAdapter(getActivity(), fileUris);
            pager.setAdapter(pagerAdapter);

            LazyadapterMyWork listAdapter = new LazyadapterMyWork(getActivity(), fileUris);
            gridView_mywork.setAdapter(listAdapter);
        }
        return root;

    }
    /**
     * Creates the banner at full width and the banner_height dimension, adds it to the adBanner
     * container and starts loading. Its events arrive at this fragment's listener methods.
     */
    void loadBannerAd(View root) {

        // Banner Ad from AppLovin

        this.adView = new MaxAdView(Constant.BANNER_ID, getActivity());
        this.adView.setListener(this);

        int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);

        this.adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        this.adView.setBackgroundColor(getResources().getColor(R.color.transparent));

        RelativeLayout rl_adBanner = root.findViewById(R.id.adBanner);
        rl_adBanner.addView(this.adView);

        this.adView.loadAd();
    }

    /**
     * One interstitial is created each time the view is created. A shown ad cannot be reused, so
     * it must be loaded again after each display, which onAdHidden does.
     */
    void loadInterstitialAd() {

        // Interstitial Ad from applovin
        this.interstitialAd = new MaxInterstitialAd(Constant.INTERSTITIAL_ID, getActivity());
        this.interstitialAd.setListener(this);
        this.interstitialAd.loadAd();
    }

    /**
     * Fires for both the banner and the interstitial, and either success resets the retry count.
     */
    @Override
    public void onAdLoaded(final MaxAd maxAd) {
        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)

        retryAttempt++;
        // Example: the first failure gives 2^1 = 2 s and the third gives 8 s. From the sixth
        // failure on, Math.min caps the exponent at 6, so the delay stays at 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // new Handler() uses the looper of the thread that delivers this callback, and the delayed
        // reload runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
        // Ad failed to display; load the next interstitial ad.
        interstitialAd.loadAd();
    }

    /**
     * Closing a shown interstitial starts loading the next one, so a later tap can show it.
     */
    @Override
    public void onAdHidden(final MaxAd maxAd) { interstitialAd.loadAd(); }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    /**
     * Full-size page adapter over the shared URI list. Each page is a freshly inflated view that
     * is added to the pager's container.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;
        ArrayList<Uri> infoArr;

        public CustomPagerAdapter(Context context, ArrayList<Uri> listType) {
            mContext = context;
            infoArr = listType;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return infoArr.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View itemView = mLayoutInflater.inflate(R.layout.img_viewpager, container, false);

            ImageView ImgLarge = itemView.findViewById(R.id.img_large);

            // Glide loads the image asynchronously and ties the request to the activity's
            // lifecycle.
            Glide.with(getActivity()).load(infoArr.get(position)).into(ImgLarge);

            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added. The cast requires the root of
            // img_viewpager to be a LinearLayout.
            container.removeView((LinearLayout) object);
        }
    }

    /**
     * Grid adapter that shows one thumbnail per URI. Both the item and its id are just the
     * position.
     */
    class LazyadapterMyWork extends BaseAdapter {

        private Activity activity;
        private ArrayList<Uri> info = null;
        private LayoutInflater inflater = null;


        public LazyadapterMyWork(Activity a, ArrayList<Uri> list) {
            activity = a;
            info = list;
            inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return info.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell from the grid is reused, and custom_mywork is inflated only for new
            // cells. Glide cancels an earlier request on a reused ImageView before loading the new
            // one.
            View vi = convertView;
            if (convertView == null)
                vi = inflater.inflate(R.layout.custom_mywork, null);

            try {

                ImageView imgviewMywork = vi.findViewById(R.id.img_mywork);
                Glide.with(getActivity()).load(info.get(position)).into(imgviewMywork);


            } catch (NullPointerException e) {
            }
            return vi;
        }
    }

    /**
     * The remaining callbacks are required by the listener interfaces and need no action here.
     */
    @Override
    public void onAdClicked(final MaxAd maxAd) {

    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {

    }

    @Override
    public void onAdExpanded(final MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(final MaxAd ad) {

    }
}
