/*
 * Reads the lesson list from the lessons.json asset into the static inform list and shows each
 * lesson's title and main image in a grid. A tap starts DrawingActivity with the tapped grid index
 * as EXTRA_position. The grid, inform and the JSON array share one order, so that index also
 * selects the lesson in inform. LazyadapterHome receives parallel lists of titles and image file
 * names and resolves each name to a drawable resource at display time.
 */
package seltalio.learnhowtodraw.shapes3dobjects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import seltalio.learnhowtodraw.utilities.GetSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

public class HomeFragment extends Fragment {

    /**
     * Public and static, and replaced by a fresh list every time this fragment builds its view.
     */
    public static ArrayList<GetSet> inform;
    GridView gridView_home;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.activity_home, null);
        gridView_home = root.findViewById(R.id.gridHome);

        // the lessons ship as a JSON asset
        inform = new ArrayList<GetSet>();
        ArrayList<String> titles = new ArrayList<String>(), images = new ArrayList<String>();
        try {
            InputStream is = getActivity().getAssets().open("lessons.json");
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // stream as one string.
            JSONArray lessons = new JSONArray(new Scanner(is, "UTF-8").useDelimiter("\\A").next());
            is.close();
            for (int i = 0; i < lessons.length(); i++) {
                JSONObject lesson = lessons.getJSONObject(i);
                // Each lesson must have title, main_img and a step_imgs array. A missing key
                // throws JSONException, which ends the loop.
                JSONArray steps = lesson.getJSONArray("step_imgs");
                String[] step_imgs = new String[steps.length()];
                for (int j = 0; j < steps.length(); j++) {
                    step_imgs[j] = steps.getString(j);
                }
                GetSet obj = new GetSet();
                obj.setTitle(lesson.getString("title"));
                obj.setMain_img(lesson.getString("main_img"));
                obj.setStep_imgs(step_imgs);
                inform.add(obj);
                titles.add(obj.getTitle());
                images.add(obj.getMain_img());
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        gridView_home.setAdapter(new LazyadapterHome(getActivity(), titles, images));

        gridView_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getActivity(), DrawingActivity.class);
                // The grid index is passed as is, relying on it matching the lesson's index in
                // inform and in the JSON array.
                intent.putExtra("EXTRA_position", position);
                startActivity(intent);
            }
        });
        return root;
    }

    // a lesson's main image and title; the Favorites screen shows its rows with it too
    static class LazyadapterHome extends BaseAdapter {

        /**
         * Kept to look up drawable resources and to start Glide loads tied to this activity.
         */
        private Activity activity;
        private ArrayList<String> titles, images;
        private LayoutInflater inflater = null;

        public LazyadapterHome(Activity a, ArrayList<String> titles, ArrayList<String> images) {
            activity = a;
            this.titles = titles;
            this.images = images;
            inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return titles.size();
        }

        /**
         * Returns the position itself rather than a lesson, which is enough for the click handlers
         * because they use the position they are given.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // A recycled row view is reused, so only the text and image are set again.
            if (convertView == null)
                vi = inflater.inflate(R.layout.custom_home, null);

            ((TextView) vi.findViewById(R.id.txt_home)).setText(titles.get(position));
            String name = images.get(position);
            // drop the file extension to get the drawable name
            int resId = activity.getResources().getIdentifier(name.substring(0, name.length() - 4), "drawable", activity.getPackageName());
            Glide.with(activity).load(resId).into((ImageView) vi.findViewById(R.id.img_home));
            return vi;
        }
    }
}
