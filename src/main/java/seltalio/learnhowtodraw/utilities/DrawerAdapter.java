/*
 * Supplies a fixed list of navigation-drawer labels to a list view, inflating drawercell for each
 * row and setting the row's text. Each position maps to the label at the same index in arr, so the
 * order of arr sets the order of the rows.
 */
package seltalio.learnhowtodraw.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import seltalio.learnhowtodraw.shapes3dobjects.R;

public class DrawerAdapter extends BaseAdapter {


    private Context activity;
    private LayoutInflater inflater = null;

    /**
     * Public and static, so the labels and their order are shared with any caller, and getCount
     * follows the array's length.
     */
    public static String[] arr = {"Home", "My Work", "Favorites", "About Us", "Privacy Policy", "Share App","Rate App", "Exit App"};


    public DrawerAdapter(Context a) {
        activity = a;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return arr.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        // A recycled row is reused, and drawercell is inflated only when the list passes no view.
        if (convertView == null)
            vi = inflater.inflate(R.layout.drawercell, null);
        Typeface txt_name_typeface, txt_description_typeface;

        // IMPORTING FONT FILES
        txt_name_typeface = Typeface.createFromAsset(activity.getAssets(), "font/Russo_One.ttf");

        txt_description_typeface = Typeface.createFromAsset(activity.getAssets(), "font/junegull.ttf");

        TextView drawertitle = vi.findViewById(R.id.txtDrawer);
        ImageView drawableimage = vi.findViewById(R.id.imageView);
        drawertitle.setText(arr[position]);
        // The title is set in the junegull typeface.
        drawertitle.setTypeface(txt_description_typeface);
        return vi;
    }
}
