/*
 * Builds the favourites grid from the rows of the tattoo table and opens the drawing screen for a
 * tapped entry. The table is read once per view creation into informFav, and the title and image
 * lists passed to HomeFragment's adapter are filled in the same order. A grid position therefore
 * indexes informFav directly. The stored position text is parsed back to the lesson index that
 * DrawingActivity receives as EXTRA_position.
 */
package seltalio.learnhowtodraw.shapes3dobjects;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import seltalio.learnhowtodraw.utilities.DBAdapter;
import seltalio.learnhowtodraw.utilities.Favgetset;

import java.util.ArrayList;

public class FavoritesFragment extends Fragment {

    GridView gridView_favorites;
    TextView txt_data;
    ArrayList<Favgetset> informFav;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.activity_home, null);
        gridView_favorites = root.findViewById(R.id.gridHome);
        txt_data = root.findViewById(R.id.txt_data);

        // the rows that the heart on the drawing screen wrote
        informFav = new ArrayList<Favgetset>();
        // Kept parallel to informFav: entry i of each list describes the same row.
        ArrayList<String> titles = new ArrayList<String>(), images = new ArrayList<String>();
        DBAdapter myDbHelper = new DBAdapter(getActivity());
        SQLiteDatabase db = myDbHelper.getReadableDatabase();
        Cursor cur = db.rawQuery("select * from tattoo", null);
        // One favourite per row. Columns are looked up by name, so the order of columns in the
        // table does not matter here.
        while (cur.moveToNext()) {
            Favgetset obj = new Favgetset();
            obj.setTitle(cur.getString(cur.getColumnIndex("title")));
            obj.setPosition(cur.getString(cur.getColumnIndex("position")));
            obj.setMain_img(cur.getString(cur.getColumnIndex("main_img")));
            informFav.add(obj);
            titles.add(obj.getTitle());
            images.add(obj.getMain_img());
        }
        // The cursor and helper are closed before the grid is shown, because every value needed
        // has already been copied into informFav.
        cur.close();
        myDbHelper.close();

        // With no rows, the message is shown and the grid still gets an adapter, one with zero
        // items.
        if (informFav.size() == 0) {
            txt_data.setText(R.string.no_favorites);
            txt_data.setVisibility(View.VISIBLE);
        }
        gridView_favorites.setAdapter(new HomeFragment.LazyadapterHome(getActivity(), titles, images));

        gridView_favorites.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getActivity(), DrawingActivity.class);
                // The position column is TEXT. Integer.parseInt turns it back into the lesson
                // index and throws NumberFormatException if the text is not a decimal integer.
                intent.putExtra("EXTRA_position", Integer.parseInt(informFav.get(position).getPosition()));
                startActivity(intent);
            }
        });
        return root;
    }
}
